package com.evsano.happily;

public final class R {
  private R() {}

  public static final class anim {
    public static final int cycle = 0x7f010018;
    public static final int left_enter = 0x7f01001e;
    public static final int left_out = 0x7f01001f;
    public static final int right_enter = 0x7f010023;
    public static final int right_out = 0x7f010024;
    public static final int shake = 0x7f010025;
    public static final int slide_from_left = 0x7f010026;
    public static final int slide_from_right = 0x7f010027;
    public static final int slide_in_down = 0x7f010028;
    public static final int slide_in_up = 0x7f010029;
    public static final int slide_out_down = 0x7f01002a;
    public static final int slide_out_up = 0x7f01002b;
    public static final int slide_to_left = 0x7f01002c;
    public static final int slide_to_right = 0x7f01002d;

    private anim() {}
  }

  public static final class color {
    public static final int backgroundBottom = 0x7f050022;
    public static final int backgroundTop = 0x7f050023;
    public static final int bgcool = 0x7f050028;
    public static final int black = 0x7f050029;
    public static final int blackgreen = 0x7f05002a;
    public static final int blue = 0x7f05002b;
    public static final int bluelink = 0x7f05002c;
    public static final int buttoncolor = 0x7f050039;
    public static final int cream = 0x7f05004a;
    public static final int darkblack = 0x7f05004b;
    public static final int darkgreen = 0x7f05004c;
    public static final int darkorange = 0x7f05004d;
    public static final int gray = 0x7f050080;
    public static final int green = 0x7f050081;
    public static final int lightblack = 0x7f050084;
    public static final int lightgray = 0x7f050085;
    public static final int lightltblack = 0x7f050086;
    public static final int lightwhite = 0x7f050087;
    public static final int navcolor = 0x7f0500dd;
    public static final int neo = 0x7f0500de;
    public static final int neolight = 0x7f0500df;
    public static final int neotoolight = 0x7f0500e0;
    public static final int newpink = 0x7f0500e1;
    public static final int newpinkdark = 0x7f0500e2;
    public static final int newpinkdark2 = 0x7f0500e3;
    public static final int newtext = 0x7f0500e4;
    public static final int newvioletdark = 0x7f0500e5;
    public static final int newvioletlight = 0x7f0500e6;
    public static final int orange = 0x7f0500ea;
    public static final int pinkbg = 0x7f0500eb;
    public static final int red = 0x7f0500f5;
    public static final int redpink = 0x7f0500f6;
    public static final int statuscolor = 0x7f0500fd;
    public static final int tile1 = 0x7f050106;
    public static final int tile2 = 0x7f050107;
    public static final int tile3 = 0x7f050108;
    public static final int tile4 = 0x7f050109;
    public static final int transparent = 0x7f05010c;
    public static final int white = 0x7f05011a;

    private color() {}
  }

  public static final class drawable {
    public static final int active_beauty_dot = 0x7f060055;

    public static final int active_dot = 0x7f060056;

    public static final int active_membership_dot = 0x7f060057;

    public static final int appointments = 0x7f060058;

    public static final int background_all = 0x7f060065;

    public static final int background_reverse = 0x7f060066;

    public static final int bell = 0x7f060067;

    public static final int bg2 = 0x7f060068;

    public static final int bookcalender = 0x7f060069;

    public static final int border = 0x7f06006a;

    public static final int bot = 0x7f06006b;

    public static final int botmsg2 = 0x7f06006c;

    public static final int bullets = 0x7f060075;

    public static final int buttonbg = 0x7f060076;

    public static final int cal = 0x7f060077;

    public static final int calenadar = 0x7f060078;

    public static final int calendar = 0x7f060079;

    public static final int call = 0x7f06007a;

    public static final int call2 = 0x7f06007b;

    public static final int cancelx2 = 0x7f06007c;

    public static final int check = 0x7f06007d;

    public static final int contact_us = 0x7f060091;

    public static final int contactus = 0x7f060092;

    public static final int correction = 0x7f060093;

    public static final int curve_drawer_bg = 0x7f060094;

    public static final int curve_large_line = 0x7f060095;

    public static final int curve_med_available = 0x7f060096;

    public static final int curve_med_booked = 0x7f060097;

    public static final int curve_med_filled = 0x7f060098;

    public static final int curve_med_filled_available = 0x7f060099;

    public static final int curve_med_filled_booked = 0x7f06009a;

    public static final int curve_med_filled_notavailable = 0x7f06009b;

    public static final int curve_med_notavailable = 0x7f06009c;

    public static final int curve_med_stroke = 0x7f06009d;

    public static final int curve_med_stroke_filled = 0x7f06009e;

    public static final int curve_no_stroke = 0x7f06009f;

    public static final int curve_retro_filled = 0x7f0600a0;

    public static final int curve_retro_filled_right = 0x7f0600a1;

    public static final int curve_retro_filled_right_gradient = 0x7f0600a2;

    public static final int curve_retro_line = 0x7f0600a3;

    public static final int curve_small_filled = 0x7f0600a4;

    public static final int curve_small_stroke = 0x7f0600a5;

    public static final int customer_supp = 0x7f0600a6;

    public static final int day0 = 0x7f0600a7;

    public static final int day1 = 0x7f0600a8;

    public static final int day2 = 0x7f0600a9;

    public static final int day3 = 0x7f0600aa;

    public static final int day4 = 0x7f0600ab;

    public static final int day5 = 0x7f0600ac;

    public static final int day6 = 0x7f0600ad;

    public static final int day7 = 0x7f0600ae;

    public static final int delete = 0x7f0600b0;

    public static final int dot3 = 0x7f0600b6;

    public static final int dotmenu = 0x7f0600b7;

    public static final int down = 0x7f0600b8;

    public static final int duration = 0x7f0600b9;

    public static final int dyn_button = 0x7f0600ba;

    public static final int dyn_button2 = 0x7f0600bb;

    public static final int edit = 0x7f0600bc;

    public static final int enquirygo = 0x7f0600bd;

    public static final int enquiryx = 0x7f0600be;

    public static final int feature = 0x7f0600bf;

    public static final int female = 0x7f0600c0;

    public static final int gsign = 0x7f0600c3;

    public static final int help = 0x7f0600c4;

    public static final int home = 0x7f0600c5;

    public static final int home_ic1 = 0x7f0600c6;

    public static final int hover = 0x7f0600c7;

    public static final int ic_baseline_add_photo_alternate_24 = 0x7f0600c8;

    public static final int ic_baseline_cancel_24 = 0x7f0600c9;

    public static final int ic_baseline_delete_24 = 0x7f0600ca;

    public static final int ic_baseline_face_24 = 0x7f0600cb;

    public static final int ic_baseline_lock_24 = 0x7f0600cc;

    public static final int ic_baseline_play_circle_filled_24 = 0x7f0600cd;

    public static final int ic_launcher_background = 0x7f0600d0;

    public static final int inactive_membership_dot = 0x7f0600d5;

    public static final int language = 0x7f0600d6;

    public static final int left_chat = 0x7f0600d7;

    public static final int loading = 0x7f0600d8;

    public static final int loginbg = 0x7f0600d9;

    public static final int logout = 0x7f0600da;

    public static final int mail = 0x7f0600db;

    public static final int main_logo = 0x7f0600dc;

    public static final int male = 0x7f0600dd;

    public static final int menu = 0x7f0600e8;

    public static final int menuhelp = 0x7f0600e9;

    public static final int mobile = 0x7f0600ea;

    public static final int myappointment = 0x7f0600f5;

    public static final int new_bottom = 0x7f0600f7;

    public static final int new_bottom2 = 0x7f0600f8;

    public static final int new_top = 0x7f0600f9;

    public static final int new_top2 = 0x7f0600fa;

    public static final int newback = 0x7f0600fb;

    public static final int newhome = 0x7f0600fc;

    public static final int non_active_dot = 0x7f0600fd;

    public static final int option_picked = 0x7f06010a;

    public static final int option_unpicked = 0x7f06010b;

    public static final int others = 0x7f06010c;

    public static final int padlock = 0x7f06010d;

    public static final int pay1 = 0x7f06010e;

    public static final int pay2 = 0x7f06010f;

    public static final int pay3 = 0x7f060110;

    public static final int pickdate = 0x7f060111;

    public static final int play = 0x7f060112;

    public static final int profile = 0x7f060113;

    public static final int profile_circle = 0x7f060114;

    public static final int profile_img = 0x7f060115;

    public static final int profilenew = 0x7f060116;

    public static final int pwd = 0x7f060117;

    public static final int quizbg = 0x7f060118;

    public static final int quiztopbg = 0x7f060119;

    public static final int review = 0x7f06011a;

    public static final int right_chat = 0x7f06011b;

    public static final int search = 0x7f060125;

    public static final int send3 = 0x7f060126;

    public static final int sendmail = 0x7f060127;

    public static final int settnext = 0x7f060128;

    public static final int share = 0x7f060129;

    public static final int soff = 0x7f06012a;

    public static final int son = 0x7f06012b;

    public static final int soundsettings = 0x7f06012c;

    public static final int splash = 0x7f06012d;

    public static final int star = 0x7f06012e;

    public static final int sub = 0x7f06012f;

    public static final int subscription = 0x7f060130;

    public static final int subscription_banner = 0x7f060131;

    public static final int subscriptionnew = 0x7f060132;

    public static final int t0 = 0x7f060133;

    public static final int t1 = 0x7f060134;

    public static final int t1m0 = 0x7f060135;

    public static final int t1m1 = 0x7f060136;

    public static final int t1m2 = 0x7f060137;

    public static final int t1m3 = 0x7f060138;

    public static final int t1m4 = 0x7f060139;

    public static final int t1m5 = 0x7f06013a;

    public static final int t2 = 0x7f06013b;

    public static final int t2m0 = 0x7f06013c;

    public static final int t2m1 = 0x7f06013d;

    public static final int t2m2 = 0x7f06013e;

    public static final int t3 = 0x7f06013f;

    public static final int t3m0 = 0x7f060140;

    public static final int t3m1 = 0x7f060141;

    public static final int t4 = 0x7f060142;

    public static final int t4m0 = 0x7f060143;

    public static final int t4m1 = 0x7f060144;

    public static final int t4m2 = 0x7f060145;

    public static final int t5 = 0x7f060146;

    public static final int t5m0 = 0x7f060147;

    public static final int t5m1 = 0x7f060148;

    public static final int t6 = 0x7f060149;

    public static final int t6m0 = 0x7f06014a;

    public static final int t6m1 = 0x7f06014b;

    public static final int t6m2 = 0x7f06014c;

    public static final int t6m3 = 0x7f06014d;

    public static final int t7 = 0x7f06014e;

    public static final int t7m0 = 0x7f06014f;

    public static final int t7m1 = 0x7f060150;

    public static final int t8 = 0x7f060151;

    public static final int t8m0 = 0x7f060152;

    public static final int t8m1 = 0x7f060153;

    public static final int takequizbg = 0x7f060154;

    public static final int unlocked = 0x7f060158;

    public static final int vipbadge = 0x7f060159;

    public static final int vipbanner = 0x7f06015a;

    public static final int visibility = 0x7f06015b;

    public static final int visibility2 = 0x7f06015c;

    public static final int wave = 0x7f06015d;

    public static final int wl1 = 0x7f06015e;

    public static final int wl2 = 0x7f06015f;

    public static final int wl3 = 0x7f060160;

    private drawable() {}
  }

  public static final class font {
    public static final int baraha = 0x7f070000;

    public static final int poppins = 0x7f070001;

    public static final int poppinsbold = 0x7f070002;

    private font() {}
  }

  public static final class id {
    public static final int Contact = 0x7f080004;

    public static final int Profile = 0x7f080008;

    public static final int SliderDots = 0x7f08000e;

    public static final int SliderDots_beauty1 = 0x7f08000f;

    public static final int SliderDots_beauty2 = 0x7f080010;

    public static final int afterpart = 0x7f08004f;

    public static final int and = 0x7f080055;

    public static final int availability = 0x7f080066;

    public static final int back_btn = 0x7f080067;

    public static final int backbtn = 0x7f080068;

    public static final int banner = 0x7f080069;

    public static final int billing = 0x7f080070;

    public static final int book = 0x7f080072;

    public static final int bookanappointment = 0x7f080074;

    public static final int bookingid = 0x7f080075;

    public static final int bookll = 0x7f080076;

    public static final int bottom = 0x7f080077;

    public static final int bottombar = 0x7f080079;

    public static final int bottomgap = 0x7f08007a;

    public static final int bt_close = 0x7f080084;

    public static final int btn = 0x7f080085;

    public static final int btnll = 0x7f080086;

    public static final int calender = 0x7f08008d;

    public static final int call = 0x7f08008e;

    public static final int callus = 0x7f08008f;

    public static final int cancel = 0x7f080090;

    public static final int change = 0x7f080099;

    public static final int changep = 0x7f08009a;

    public static final int check = 0x7f08009b;

    public static final int check_in_anim = 0x7f08009c;

    public static final int clear = 0x7f0800a7;

    public static final int clear_chat = 0x7f0800a8;

    public static final int col1 = 0x7f0800ae;

    public static final int col11 = 0x7f0800af;

    public static final int col2 = 0x7f0800b0;

    public static final int col3 = 0x7f0800b1;

    public static final int col33 = 0x7f0800b2;

    public static final int col4 = 0x7f0800b3;

    public static final int col44 = 0x7f0800b4;

    public static final int col5 = 0x7f0800b5;

    public static final int comingsoon = 0x7f0800b7;

    public static final int confirm = 0x7f0800b8;

    public static final int contact = 0x7f0800bb;

    public static final int content = 0x7f0800bd;

    public static final int create_acc = 0x7f0800c5;

    public static final int cv1 = 0x7f0800cc;

    public static final int cv2 = 0x7f0800cd;

    public static final int cv3 = 0x7f0800ce;

    public static final int date = 0x7f0800d0;

    public static final int day0 = 0x7f0800d2;

    public static final int day1 = 0x7f0800d3;

    public static final int day2 = 0x7f0800d4;

    public static final int day3 = 0x7f0800d5;

    public static final int day4 = 0x7f0800d6;

    public static final int day5 = 0x7f0800d7;

    public static final int day6 = 0x7f0800d8;

    public static final int day7 = 0x7f0800d9;

    public static final int delete = 0x7f0800de;

    public static final int deleteacc = 0x7f0800df;

    public static final int deleteline = 0x7f0800e0;

    public static final int desc = 0x7f0800e3;

    public static final int dob = 0x7f0800f1;

    public static final int dot3 = 0x7f0800f4;

    public static final int dotmenu1 = 0x7f0800f5;

    public static final int download = 0x7f0800f6;

    public static final int drawer_layout = 0x7f0800ff;

    public static final int duration = 0x7f080103;

    public static final int e1 = 0x7f080104;

    public static final int e2 = 0x7f080105;

    public static final int e3 = 0x7f080106;

    public static final int e4 = 0x7f080107;

    public static final int editprofile = 0x7f08010d;

    public static final int email = 0x7f08010f;

    public static final int eng = 0x7f080113;

    public static final int enquire = 0x7f080114;

    public static final int enquirell = 0x7f080115;

    public static final int enquirygo = 0x7f080116;

    public static final int enter = 0x7f080117;

    public static final int experts = 0x7f08011d;

    public static final int features = 0x7f080120;

    public static final int female = 0x7f080121;

    public static final int forgot_pw = 0x7f08012c;

    public static final int getintouch = 0x7f080130;

    public static final int getstarted = 0x7f080131;

    public static final int gif = 0x7f080134;

    public static final int gotohome = 0x7f08013b;

    public static final int greet = 0x7f08013f;

    public static final int gsign = 0x7f080143;

    public static final int heading = 0x7f080147;

    public static final int hin = 0x7f080149;

    public static final int icon = 0x7f080151;

    public static final int id1 = 0x7f080154;

    public static final int id2 = 0x7f080155;

    public static final int id3 = 0x7f080156;

    public static final int idEdtMessage = 0x7f080157;

    public static final int idIBSend = 0x7f080158;

    public static final int idLLMessage = 0x7f080159;

    public static final int idRVChats = 0x7f08015a;

    public static final int idTVBot = 0x7f08015b;

    public static final int idTVBot2 = 0x7f08015c;

    public static final int idTVBot3 = 0x7f08015d;

    public static final int idTVUser = 0x7f08015e;

    public static final int imageView = 0x7f080163;

    public static final int image_camera = 0x7f080164;

    public static final int img = 0x7f080165;

    public static final int imgll = 0x7f080166;

    public static final int instru = 0x7f08016a;

    public static final int kan = 0x7f080171;

    public static final int language = 0x7f080173;

    public static final int lay0 = 0x7f080174;

    public static final int lay1 = 0x7f080175;

    public static final int lay2 = 0x7f080176;

    public static final int lay3 = 0x7f080177;

    public static final int lay4 = 0x7f080178;

    public static final int lay5 = 0x7f080179;

    public static final int lay6 = 0x7f08017a;

    public static final int lay7 = 0x7f08017b;

    public static final int lay8 = 0x7f08017c;

    public static final int lay9 = 0x7f08017d;

    public static final int layl = 0x7f08017e;

    public static final int layout = 0x7f08017f;

    public static final int layout2 = 0x7f080180;

    public static final int layoutll = 0x7f080181;

    public static final int letsshop = 0x7f080188;

    public static final int letstransform = 0x7f080189;

    public static final int loading1 = 0x7f080192;

    public static final int loading2 = 0x7f080193;

    public static final int loading3 = 0x7f080194;

    public static final int loading4 = 0x7f080195;

    public static final int loading5 = 0x7f080196;

    public static final int lock0 = 0x7f080197;

    public static final int lock1 = 0x7f080198;

    public static final int lock2 = 0x7f080199;

    public static final int lock3 = 0x7f08019a;

    public static final int lock4 = 0x7f08019b;

    public static final int lock5 = 0x7f08019c;

    public static final int lock6 = 0x7f08019d;

    public static final int lock7 = 0x7f08019e;

    public static final int log_name = 0x7f08019f;

    public static final int log_pwd = 0x7f0801a0;

    public static final int login_btn = 0x7f0801a1;

    public static final int login_btnll = 0x7f0801a2;

    public static final int logout = 0x7f0801a4;

    public static final int lyt_action = 0x7f0801a6;

    public static final int mail = 0x7f0801a7;

    public static final int mailid = 0x7f0801a8;

    public static final int mailus = 0x7f0801a9;

    public static final int main_content = 0x7f0801aa;

    public static final int male = 0x7f0801ab;

    public static final int menu = 0x7f0801c4;

    public static final int mob = 0x7f0801ca;

    public static final int module_name = 0x7f0801cb;

    public static final int myappointments = 0x7f0801ec;

    public static final int name = 0x7f0801ed;

    public static final int nav_view = 0x7f0801ee;

    public static final int next = 0x7f0801f7;

    public static final int nextll = 0x7f0801f8;

    public static final int noappointments = 0x7f0801fb;

    public static final int nointernet = 0x7f0801fc;

    public static final int noitems = 0x7f0801fd;

    public static final int noslots = 0x7f080201;

    public static final int offline = 0x7f080206;

    public static final int on = 0x7f080207;

    public static final int online = 0x7f080208;

    public static final int option0 = 0x7f080209;

    public static final int option1 = 0x7f08020a;

    public static final int option2 = 0x7f08020b;

    public static final int option3 = 0x7f08020c;

    public static final int option4 = 0x7f08020d;

    public static final int option5 = 0x7f08020e;

    public static final int option6 = 0x7f08020f;

    public static final int option7 = 0x7f080210;

    public static final int option8 = 0x7f080211;

    public static final int option9 = 0x7f080212;

    public static final int options = 0x7f080213;

    public static final int others = 0x7f080214;

    public static final int otp1 = 0x7f080215;

    public static final int otp2 = 0x7f080216;

    public static final int otp3 = 0x7f080217;

    public static final int otp4 = 0x7f080218;

    public static final int otp_button = 0x7f080219;

    public static final int pass1 = 0x7f080225;

    public static final int pass2 = 0x7f080226;

    public static final int pay1 = 0x7f08022a;

    public static final int pay2 = 0x7f08022b;

    public static final int paypal = 0x7f08022c;

    public static final int phoneid = 0x7f08022f;

    public static final int pic = 0x7f080230;

    public static final int picked0 = 0x7f080231;

    public static final int picked1 = 0x7f080232;

    public static final int picked2 = 0x7f080233;

    public static final int picked3 = 0x7f080234;

    public static final int picked4 = 0x7f080235;

    public static final int picked5 = 0x7f080236;

    public static final int picked6 = 0x7f080237;

    public static final int picked7 = 0x7f080238;

    public static final int picked8 = 0x7f080239;

    public static final int picked9 = 0x7f08023a;

    public static final int play = 0x7f08023c;

    public static final int premium = 0x7f080240;

    public static final int price = 0x7f080242;

    public static final int privacy = 0x7f080243;

    public static final int profile = 0x7f080245;

    public static final int profilemenu = 0x7f080246;

    public static final int progressbar = 0x7f08024b;

    public static final int qseparator = 0x7f08024c;

    public static final int question = 0x7f08024d;

    public static final int questiono = 0x7f08024e;

    public static final int quiz = 0x7f08024f;

    public static final int radio1 = 0x7f080252;

    public static final int rate = 0x7f080253;

    public static final int razorpay = 0x7f080255;

    public static final int readermode = 0x7f080256;

    public static final int recycler = 0x7f080258;

    public static final int relativelayout = 0x7f08025a;

    public static final int resend = 0x7f08025b;

    public static final int save_btn = 0x7f08026e;

    public static final int save_btnll = 0x7f08026f;

    public static final int scroller = 0x7f08027a;

    public static final int selected_date = 0x7f080287;

    public static final int self1 = 0x7f08028a;

    public static final int self2 = 0x7f08028b;

    public static final int self3 = 0x7f08028c;

    public static final int sendotp = 0x7f08028d;

    public static final int sendotp_btnll = 0x7f08028e;

    public static final int servicedate = 0x7f08028f;

    public static final int share = 0x7f080290;

    public static final int shimmer = 0x7f080293;

    public static final int signup_btn = 0x7f080298;

    public static final int singlecontent = 0x7f08029a;

    public static final int sound = 0x7f0802a3;

    public static final int special = 0x7f0802a6;

    public static final int spinner = 0x7f0802a8;

    public static final int startquiz = 0x7f0802b7;

    public static final int status = 0x7f0802ba;

    public static final int subids = 0x7f0802bf;

    public static final int submitted = 0x7f0802c2;

    public static final int submittedtext = 0x7f0802c3;

    public static final int subscribe = 0x7f0802c4;

    public static final int subscribe_btnll = 0x7f0802c5;

    public static final int subscription = 0x7f0802c6;

    public static final int t0 = 0x7f0802c8;

    public static final int t1 = 0x7f0802c9;

    public static final int t2 = 0x7f0802ca;

    public static final int t3 = 0x7f0802cb;

    public static final int t4 = 0x7f0802cc;

    public static final int t5 = 0x7f0802cd;

    public static final int t6 = 0x7f0802ce;

    public static final int t7 = 0x7f0802cf;

    public static final int t8 = 0x7f0802d0;

    public static final int takequiztext = 0x7f0802df;

    public static final int tam = 0x7f0802e0;

    public static final int taskname = 0x7f0802e1;

    public static final int taskstatus = 0x7f0802e2;

    public static final int terms = 0x7f0802e3;

    public static final int termstext = 0x7f0802e4;

    public static final int termstextcontainer = 0x7f0802e5;

    public static final int text1 = 0x7f0802ed;

    public static final int text2 = 0x7f0802ee;

    public static final int time = 0x7f0802fd;

    public static final int time1 = 0x7f0802fe;

    public static final int time2 = 0x7f0802ff;

    public static final int time3 = 0x7f080300;

    public static final int time4 = 0x7f080301;

    public static final int time5 = 0x7f080302;

    public static final int time6 = 0x7f080303;

    public static final int title = 0x7f080304;

    public static final int today = 0x7f080307;

    public static final int tomorrow = 0x7f080309;

    public static final int top = 0x7f08030a;

    public static final int topbar = 0x7f08030d;

    public static final int tts_settings = 0x7f080317;

    public static final int ttsett = 0x7f080318;

    public static final int tv1 = 0x7f080319;

    public static final int tv2 = 0x7f08031a;

    public static final int tv3 = 0x7f08031b;

    public static final int tv4 = 0x7f08031c;

    public static final int tv5 = 0x7f08031d;

    public static final int tv_appointments = 0x7f08031e;

    public static final int tv_availability = 0x7f08031f;

    public static final int tv_booking = 0x7f080320;

    public static final int tv_browse_by = 0x7f080321;

    public static final int tv_categories = 0x7f080322;

    public static final int tv_changepassword = 0x7f080323;

    public static final int tv_col1 = 0x7f080324;

    public static final int tv_col2 = 0x7f080325;

    public static final int tv_col3 = 0x7f080326;

    public static final int tv_col4 = 0x7f080327;

    public static final int tv_col5 = 0x7f080328;

    public static final int tv_col6 = 0x7f080329;

    public static final int tv_col7 = 0x7f08032a;

    public static final int tv_confirmed = 0x7f08032b;

    public static final int tv_contact_us = 0x7f08032c;

    public static final int tv_continue = 0x7f08032d;

    public static final int tv_conversation = 0x7f08032e;

    public static final int tv_date = 0x7f08032f;

    public static final int tv_date_of_birth = 0x7f080330;

    public static final int tv_delete_account = 0x7f080331;

    public static final int tv_edit_profile = 0x7f080332;

    public static final int tv_email = 0x7f080333;

    public static final int tv_enquiry = 0x7f080334;

    public static final int tv_experts = 0x7f080335;

    public static final int tv_female = 0x7f080336;

    public static final int tv_gender = 0x7f080337;

    public static final int tv_goto = 0x7f080338;

    public static final int tv_happily = 0x7f080339;

    public static final int tv_healthfeed = 0x7f08033a;

    public static final int tv_intro = 0x7f08033b;

    public static final int tv_lets = 0x7f08033c;

    public static final int tv_loading = 0x7f08033d;

    public static final int tv_logout = 0x7f08033e;

    public static final int tv_male = 0x7f08033f;

    public static final int tv_mobile = 0x7f080340;

    public static final int tv_name = 0x7f080341;

    public static final int tv_others = 0x7f080342;

    public static final int tv_our = 0x7f080343;

    public static final int tv_popular_videos = 0x7f080344;

    public static final int tv_premium = 0x7f080345;

    public static final int tv_privacy = 0x7f080346;

    public static final int tv_profile = 0x7f080347;

    public static final int tv_rate_review = 0x7f080348;

    public static final int tv_ready_to_transform = 0x7f080349;

    public static final int tv_select_language = 0x7f08034a;

    public static final int tv_special = 0x7f08034b;

    public static final int tv_startquiz = 0x7f08034c;

    public static final int tv_status = 0x7f08034d;

    public static final int tv_stayhealthy = 0x7f08034e;

    public static final int tv_submitted = 0x7f08034f;

    public static final int tv_subscription = 0x7f080350;

    public static final int tv_subscriptions = 0x7f080351;

    public static final int tv_subson = 0x7f080352;

    public static final int tv_takequiztext = 0x7f080353;

    public static final int tv_tell_a_friend = 0x7f080354;

    public static final int tv_terms = 0x7f080355;

    public static final int tv_time = 0x7f080356;

    public static final int tv_title = 0x7f080357;

    public static final int tv_toll = 0x7f080358;

    public static final int tv_total = 0x7f080359;

    public static final int tv_transform_happily = 0x7f08035a;

    public static final int tv_valid = 0x7f08035b;

    public static final int tv_view = 0x7f08035c;

    public static final int tv_we_grow_when_you_grow = 0x7f08035d;

    public static final int txt = 0x7f08035e;

    public static final int type = 0x7f08035f;

    public static final int type_answer = 0x7f080360;

    public static final int type_answerll = 0x7f080361;

    public static final int upload = 0x7f080366;

    public static final int upto = 0x7f080367;

    public static final int userImg = 0x7f080369;

    public static final int user_dob = 0x7f08036a;

    public static final int user_email = 0x7f08036b;

    public static final int user_mob = 0x7f08036c;

    public static final int user_name = 0x7f08036d;

    public static final int username = 0x7f08036e;

    public static final int validity = 0x7f08036f;

    public static final int verify = 0x7f080370;

    public static final int verify_btnll = 0x7f080371;

    public static final int view0 = 0x7f080374;

    public static final int view1 = 0x7f080375;

    public static final int view2 = 0x7f080376;

    public static final int view3 = 0x7f080377;

    public static final int view4 = 0x7f080378;

    public static final int view5 = 0x7f080379;

    public static final int view6 = 0x7f08037a;

    public static final int view7 = 0x7f08037b;

    public static final int viewPager = 0x7f08037c;

    public static final int viewPager1 = 0x7f08037d;

    public static final int viewPager2 = 0x7f08037e;

    public static final int viewPager3 = 0x7f08037f;

    public static final int viewPager4 = 0x7f080380;

    public static final int viewprofile = 0x7f080386;

    public static final int youtube_player_view = 0x7f080394;

    private id() {}
  }

  public static final class layout {
    public static final int activity_available_expert_coaches = 0x7f0b001c;

    public static final int activity_available_tutors = 0x7f0b001d;

    public static final int activity_book_appointment = 0x7f0b001e;

    public static final int activity_booking_confirmed = 0x7f0b001f;

    public static final int activity_chat_bot = 0x7f0b0020;

    public static final int activity_coming_soon = 0x7f0b0021;

    public static final int activity_coming_soon2 = 0x7f0b0022;

    public static final int activity_contact_us = 0x7f0b0023;

    public static final int activity_create_password = 0x7f0b0024;

    public static final int activity_edit_profile = 0x7f0b0025;

    public static final int activity_enquiry_submitted = 0x7f0b0026;

    public static final int activity_forgot_password = 0x7f0b0027;

    public static final int activity_home = 0x7f0b0028;

    public static final int activity_home_content = 0x7f0b0029;

    public static final int activity_image_viewer = 0x7f0b002a;

    public static final int activity_login = 0x7f0b002b;

    public static final int activity_main = 0x7f0b002c;

    public static final int activity_my_appointment = 0x7f0b002d;

    public static final int activity_no_internet = 0x7f0b002e;

    public static final int activity_notifications = 0x7f0b002f;

    public static final int activity_otp = 0x7f0b0030;

    public static final int activity_profile = 0x7f0b0031;

    public static final int activity_quiz_intro = 0x7f0b0032;

    public static final int activity_quiz_main = 0x7f0b0033;

    public static final int activity_reader_mode = 0x7f0b0034;

    public static final int activity_self_help = 0x7f0b0035;

    public static final int activity_sign_up = 0x7f0b0036;

    public static final int activity_splash = 0x7f0b0037;

    public static final int activity_subscription = 0x7f0b0038;

    public static final int activity_tasks = 0x7f0b0039;

    public static final int activity_tasks_modules = 0x7f0b003a;

    public static final int activity_tasks_paid = 0x7f0b003b;

    public static final int activity_tasks_view_current = 0x7f0b003c;

    public static final int activity_tasks_view_paid = 0x7f0b003d;

    public static final int activity_test = 0x7f0b003e;

    public static final int activity_welcome = 0x7f0b003f;

    public static final int activity_youtube_player = 0x7f0b0040;

    public static final int appointments = 0x7f0b0041;

    public static final int availableexpertcoaches = 0x7f0b0042;

    public static final int availabletutors = 0x7f0b0043;

    public static final int bg_layout = 0x7f0b0048;

    public static final int bg_layout2 = 0x7f0b0049;

    public static final int bot_2btn = 0x7f0b004a;

    public static final int bot_3btn = 0x7f0b004b;

    public static final int bot_btn = 0x7f0b004c;

    public static final int bot_img = 0x7f0b004d;

    public static final int bot_msg = 0x7f0b004e;

    public static final int bot_type = 0x7f0b004f;

    public static final int bottombar = 0x7f0b0050;

    public static final int bottomdialogue = 0x7f0b0051;

    public static final int button_actions = 0x7f0b0054;

    public static final int coaches = 0x7f0b0055;

    public static final int dialog_image_viewer = 0x7f0b0066;

    public static final int dialog_lost = 0x7f0b0067;

    public static final int dialog_profile = 0x7f0b0068;

    public static final int dialogue_select_language = 0x7f0b0069;

    public static final int dialogue_select_payment = 0x7f0b006a;

    public static final int feed = 0x7f0b006b;

    public static final int image = 0x7f0b006c;

    public static final int item_home_slider = 0x7f0b006d;

    public static final int item_home_subs = 0x7f0b006e;

    public static final int item_slider = 0x7f0b006f;

    public static final int item_subscriptions = 0x7f0b0070;

    public static final int popularvideos = 0x7f0b00ab;

    public static final int quiz_sub = 0x7f0b00ac;

    public static final int shimmer = 0x7f0b00b2;

    public static final int test_constraint_ex = 0x7f0b00b6;

    public static final int test_layout = 0x7f0b00b9;

    public static final int topexperts = 0x7f0b00c5;

    public static final int user_msg = 0x7f0b00c6;

    private layout() {}
  }

  public static final class menu {
    public static final int chat_bot_menu = 0x7f0c0000;

    public static final int menu = 0x7f0c0001;

    private menu() {}
  }

  public static final class raw {
    public static final int booked = 0x7f0e0001;

    public static final int chat = 0x7f0e0002;

    public static final int contact = 0x7f0e0003;

    public static final int contacting = 0x7f0e0004;

    public static final int cycle = 0x7f0e0005;

    public static final int doctor = 0x7f0e0006;

    public static final int faq = 0x7f0e0007;

    public static final int gif = 0x7f0e0008;

    public static final int loading3dots = 0x7f0e0009;

    public static final int loadinggraph = 0x7f0e000a;

    public static final int loadingheartbeat = 0x7f0e000b;

    public static final int meditation = 0x7f0e000c;

    public static final int noappointments = 0x7f0e000d;

    public static final int nointernet = 0x7f0e000e;

    public static final int notfound = 0x7f0e000f;

    public static final int notificationsoon = 0x7f0e0010;

    public static final int tasks = 0x7f0e0012;

    public static final int typing = 0x7f0e0014;

    private raw() {}
  }

  public static final class string {
    public static final int app_name = 0x7f0f001b;

    public static final int default_web_client_id = 0x7f0f003d;

    public static final int firebase_database_url = 0x7f0f0042;

    public static final int gcm_defaultSenderId = 0x7f0f0043;

    public static final int google_api_key = 0x7f0f0044;

    public static final int google_app_id = 0x7f0f0045;

    public static final int google_crash_reporting_api_key = 0x7f0f0046;

    public static final int google_storage_bucket = 0x7f0f0047;

    public static final int privacy = 0x7f0f0087;

    public static final int project_id = 0x7f0f0088;

    public static final int quiz_intro_text = 0x7f0f0089;

    public static final int terms = 0x7f0f008c;

    private string() {}
  }

  public static final class style {
    public static final int CustomBottomSheetDialogTheme = 0x7f1000f6;

    public static final int CustomBottomSheetStyle = 0x7f1000f7;

    public static final int CustomShapeAppearance1 = 0x7f1000f8;

    public static final int CustomShapeAppearance2 = 0x7f1000f9;

    public static final int CustomShapeAppearance3 = 0x7f1000fa;

    public static final int CustomShapeAppearance4 = 0x7f1000fb;

    public static final int SpinnerTheme = 0x7f100144;

    public static final int Theme = 0x7f1001a9;

    public static final int Transluent = 0x7f100241;

    private style() {}
  }
}

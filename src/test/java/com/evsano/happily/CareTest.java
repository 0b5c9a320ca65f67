/*
 * Robolectric tests for the care flow: the quiz, the self-help choices, the tutor list, booking
 * and cancelling appointments, and what an expired trial does. Each test drives real activities
 * through clicks. It then checks the screens, the stored preferences and the in-memory backend's
 * lists of users, answers and appointments. The helpers build on each other: toLastQuestion uses
 * quiz, nextShows and rate, and pickTomorrow uses shows to repeat a date pick until a slot
 * appears. Tests share the static backend, so freeSlotTomorrow and taken read its existing
 * appointments to avoid clashing with bookings already stored.
 */
package com.evsano.happily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evsano.happily.Activities.AvailableTutors;
import com.evsano.happily.Activities.BookAppointment;
import com.evsano.happily.Activities.BookingConfirmed;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Activities.MyAppointment;
import com.evsano.happily.Activities.QuizMain;
import com.evsano.happily.Activities.Quiz_Intro;
import com.evsano.happily.Activities.Subscription;
import com.evsano.happily.Activities.Tasks;
import com.evsano.happily.Activities.TasksPaid;
import com.evsano.happily.Activities.YouAre;
import com.evsano.happily.backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CareTest extends AppTest {
    /**
     * SLOTS and STARTS are parallel arrays: the view SLOTS[i] is the slot starting at STARTS[i].
     * For example, time2 is the 11:00:00 slot, which is how the booking test builds the expected
     * date_time from STARTS[free].
     */
    static final int[] SLOTS = {R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.time5, R.id.time6};
    static final String[] STARTS = {"09:00:00", "11:00:00", "13:00:00", "15:00:00", "17:00:00", "19:00:00"};
    /**
     * Computed once when the class loads, as an ISO year-month-day string. Joined to a STARTS
     * entry with a space, it matches the date_time format the backend stores.
     */
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    /**
     * Stores the tutor id under Doctor_id, the same key the tutor list's Book button fills before
     * opening BookAppointment. commit() writes synchronously, so the value is in place before the
     * screen reads it.
     */
    static Backend.User withDoctor(String id) {
        Backend.User u = loggedIn(member());
        prefs().edit().putString(MainActivity.Doctor_id, id).commit();
        return u;
    }

    /** Waits for the booked list (it fills in the date), then repeats the date pick until the slot shows (the schedule arrives asynchronously). */
    static void shows(Runnable pick, View slot) {
        waitUntil(() -> ((TextView) slot.getRootView().findViewById(R.id.selected_date)).length() > 0);
        waitUntil(() -> {
            // The pick is rerun on every poll because a pick made before the schedule arrives
            // leaves the slot hidden.
            pick.run();
            return slot.getVisibility() == View.VISIBLE;
        });
    }

    /**
     * Sets the date through the real picker dialog, so the screen's own date handler runs.
     */
    static void pickDate(BookAppointment b, LocalDate d) {
        click(b, R.id.calender);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so March (month value 3) is passed as 2.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dismissal keeps a later getLatestDialog from returning this stale
        // dialog.
        waitUntil(() -> !dialog.isShowing());
    }

    static List<JsonObject> answersOf(Backend.User u) {
        // Wraps u.id in a JsonPrimitive so it compares as a JSON value with the stored user_id. An
        // answer without user_id yields null and is left out.
        return backend.answers.stream().filter(a -> new JsonPrimitive(u.id).equals(a.get("user_id"))).collect(Collectors.toList());
    }

    static List<Backend.Appointment> bookingsOf(Backend.User u) {
        // Cancelled bookings are kept too; only the patient id is matched.
        return backend.appointments.stream().filter(a -> u.id.equals(a.patient_id)).collect(Collectors.toList());
    }

    static QuizMain quiz(Activity from) {
        QuizMain q = next(from, QuizMain.class);
        // Waits for the first question label, so callers answer only after the questions have
        // loaded.
        waitUntil(() -> "Question 1".equals(text(q.getWindow().getDecorView(), R.id.questiono)));
        return q;
    }

    /** Presses Next and expects the quiz to show question n. */
    static void nextShows(QuizMain q, int n) {
        click(q, R.id.nextll);
        assertEquals("Question " + n, text(q.getWindow().getDecorView(), R.id.questiono));
    }

    static void rate(QuizMain q, int row, int rating) {
        // Clicks the rating view (tv1 to tv5) in recycler row `row`. Ratings on question 3 are
        // sent joined with semicolons: rows rated 3, 5 and 1 give "3;5;1;".
        row(q.findViewById(R.id.recycler), row).findViewById(rating).performClick();
    }

    /** Starts the quiz and answers the first three questions, up to the last, typed one. */
    static QuizMain toLastQuestion() {
        Quiz_Intro intro = open(Quiz_Intro.class);
        click(intro, R.id.startquiz);
        QuizMain q = quiz(intro);
        // lay1 on question 1 is sent as "Okay" and lay2 on question 2 as "Relationships", as the
        // first test's expected answers show.
        click(q, R.id.lay1);
        nextShows(q, 2);
        click(q, R.id.lay2);
        nextShows(q, 3);
        rate(q, 0, R.id.tv3);
        rate(q, 1, R.id.tv5);
        rate(q, 2, R.id.tv1);
        nextShows(q, 4);
        return q;
    }

    @Test
    public void quizAnswersReachTheServerAndTheLastQuestionOpensSelfHelp() {
        Backend.User u = loggedIn(member());
        QuizMain q = toLastQuestion();
        ((EditText) q.findViewById(R.id.type_answer)).setText("Work has been heavy");
        click(q, R.id.nextll);
        next(q, YouAre.class);
        // The finished attempt is recorded both on the server user and in the QuizAttempt
        // preference.
        assertEquals("1", backend.users.get(u.mobile).attempt);
        assertEquals("1", pref(MainActivity.QuizAttempt));
        // Answers are posted asynchronously, one per question, so the test waits for all four
        // before reading them.
        waitUntil(() -> answersOf(u).size() == 4);
        Map<String, String> answers = new HashMap<>();
        // Keyed by question_id so the order of arrival does not matter.
        for (JsonObject a : answersOf(u)) answers.put(a.get("question_id").getAsString(), a.get("answer").getAsString());
        assertEquals(Map.of("1", "Okay", "2", "Relationships", "3", "3;5;1;", "4", "Work has been heavy"), answers);
        // After an attempt, opening the intro leads straight to YouAre.
        next(open(Quiz_Intro.class), YouAre.class);
    }

    @Test
    public void quizStaysOpenAndSaysSoWhenTheLastAnswerIsNotSaved() throws Exception {
        Backend.User u = loggedIn(member());
        QuizMain q = toLastQuestion();
        // Only the final submission fails: the first three answers were already posted as each
        // question was passed.
        divert("quiz_response", deadUrl(), 0);
        ((EditText) q.findViewById(R.id.type_answer)).setText("Work has been heavy");
        click(q, R.id.nextll);
        waitForToast("Connection Error");
        settle();
        // Nothing counts as finished: attempt stays "0", Next stays enabled and no screen opens,
        // so the user can retry.
        assertEquals("0", backend.users.get(u.mobile).attempt);
        assertTrue(q.findViewById(R.id.nextll).isEnabled());
        assertNull(shadowOf(q).getNextStartedActivity());
    }

    @Test
    public void aQuizWithoutQuestionsShowsNoItems() throws Exception {
        loggedIn(member());
        // The backend's private seed JSON holds the quiz questions. It is emptied by reflection
        // and restored in finally because later tests share the same seed.
        Field seed = Backend.class.getDeclaredField("seed");
        seed.setAccessible(true);
        JsonObject data = (JsonObject) seed.get(backend);
        JsonElement questions = data.get("quiz");
        data.add("quiz", new JsonArray());
        try {
            QuizMain q = open(QuizMain.class);
            waitUntil(() -> q.findViewById(R.id.noitems).getVisibility() == View.VISIBLE);
        } finally {
            data.add("quiz", questions);
        }
    }

    @Test
    public void quizHoldsRequiredQuestionsAndUnratedRowsButNotOptionalOnes() {
        Backend.User u = loggedIn(member());
        Quiz_Intro intro = open(Quiz_Intro.class);
        click(intro, R.id.startquiz);
        QuizMain q = quiz(intro);
        // Next on an unanswered question 1 keeps question 1 and shows the toast.
        nextShows(q, 1);
        assertEquals("Please Answer This Question", toast());
        click(q, R.id.lay0);
        // Question 2 is optional: Next moves on without an answer.
        nextShows(q, 2);
        nextShows(q, 3);
        rate(q, 0, R.id.tv2);
        rate(q, 1, R.id.tv4);
        // The toast is cleared so the next toast() check sees only a newly shown one.
        ShadowToast.reset();
        // With two of three rows rated, question 3 is still held.
        nextShows(q, 3);
        assertEquals("Please Answer This Question", toast());
        rate(q, 2, R.id.tv4);
        nextShows(q, 4);
        ShadowToast.reset();
        // An empty typed answer holds question 4 as well.
        nextShows(q, 4);
        assertEquals("Please Answer This Question", toast());
        waitUntil(() -> answersOf(u).size() == 3);
        // The attempt stays "0" because the last question was never submitted.
        assertEquals("0", backend.users.get(u.mobile).attempt);
    }

    @Test
    public void selfHelpLeadsToTutorsAndToFreeOrPaidTasks() {
        loggedIn(member());
        YouAre you = open(YouAre.class);
        click(you, R.id.self2);
        next(you, AvailableTutors.class);
        you = open(YouAre.class);
        click(you, R.id.self3);
        next(you, Tasks.class);
        // An expiry date 30 days ahead, in Backend.TIME format, makes the user a subscriber, so
        // the same button now opens TasksPaid instead of Tasks.
        prefs().edit().putString(MainActivity.User_Expiry_Date, LocalDateTime.now().plusDays(30).format(Backend.TIME)).commit();
        you = open(YouAre.class);
        click(you, R.id.self3);
        next(you, TasksPaid.class);
    }

    @Test
    public void tutorListShowsTheTutorsAndBookOpensBookingForThatTutor() {
        loggedIn(member());
        AvailableTutors tutors = open(AvailableTutors.class);
        RecyclerView list = tutors.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter() != null);
        // The seed holds three tutors. Row 1 is tutor 14, and Book stores that id for the booking
        // screen.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ms.Anita Joseph", text(row(list, 0), R.id.name));
        assertEquals("Mr.Manoj Pillai", text(row(list, 1), R.id.name));
        row(list, 1).findViewById(R.id.bookll).performClick();
        assertEquals("14", pref(MainActivity.Doctor_id));
        next(tutors, BookAppointment.class);
    }

    @Test
    public void tutorListStopsItsPollingWhenClosed() throws Exception {
        loggedIn(member());
        closeCleanly(AvailableTutors.class);
    }

    @Test
    public void todaysSlotsShowEvenWhenTheWeeklyScheduleArrivesLast() throws Exception {
        withDoctor("14"); // every day 09:00-21:00
        // The schedule response is delayed so it arrives after the rest of the screen's data;
        // today's last slot (time6) must still appear.
        divert("available_schedule", backend.url(), 1000);
        BookAppointment book = open(BookAppointment.class);
        waitUntil(() -> book.findViewById(R.id.time6).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, book.findViewById(R.id.noslots).getVisibility());
    }

    @Test
    public void aBookingTheServerRefusesLeavesConfirmReadyForAnotherTry() {
        Backend.User u = withDoctor("15");
        BookAppointment book = pickTomorrow(freeSlotTomorrow());
        System.setProperty("happily.api", backend.url() + "x/"); // the server answers 404
        click(book, R.id.confirm);
        waitForToast("Connection Error");
        // On failure Confirm is enabled again with its original label, and no booking is stored.
        assertTrue(book.findViewById(R.id.confirm).isEnabled());
        assertEquals("Confirm Booking", text(book, R.id.confirm));
        assertTrue(bookingsOf(u).isEmpty());
    }

    @Test
    public void bookingAFreeSlotTomorrowIsConfirmedAndLeadsToMyAppointments() {
        Backend.User u = withDoctor("15");
        // A free slot is looked up first, because other tests may already have booked some of
        // tutor 15's slots tomorrow in the shared backend.
        int free = freeSlotTomorrow();
        BookAppointment book = pickTomorrow(free);
        ((EditText) book.findViewById(R.id.special)).setText("First session");
        click(book, R.id.confirm);
        BookingConfirmed done = next(book, BookingConfirmed.class);
        List<Backend.Appointment> mine = bookingsOf(u);
        assertEquals(1, mine.size());
        assertEquals("15", mine.get(0).doctor_id);
        // If free is 1, the stored date_time is TOMORROW followed by " 11:00:00".
        assertEquals(TOMORROW + " " + STARTS[free], mine.get(0).date_time);
        assertEquals("First session", mine.get(0).special);
        // New bookings start in the "For verification" status.
        assertEquals("For verification", mine.get(0).status);
        click(done, R.id.enquirygo);
        next(done, MyAppointment.class);
    }

    /** Tomorrow's first slot of tutor 15 that nobody has booked. */
    static int freeSlotTomorrow() {
        // Steps past booked slots. If 09:00 is booked and 11:00 is free, the result is 1. The loop
        // stops at 5, so the 19:00 slot is returned without being checked.
        int free = 0;
        while (free < 5 && taken("15", TOMORROW + " " + STARTS[free])) free++;
        return free;
    }

    /** Opens booking and picks tomorrow's slot `i` once the schedule shows it. */
    static BookAppointment pickTomorrow(int i) {
        BookAppointment book = open(BookAppointment.class);
        View slot = book.findViewById(SLOTS[i]);
        // Each retry taps the Tomorrow button until the slot becomes visible.
        shows(() -> click(book, R.id.tomorrow), slot);
        slot.performClick();
        return book;
    }

    static boolean taken(String doctor, String when) {
        // Cancelled bookings do not block a slot.
        return backend.appointments.stream().anyMatch(a -> a.doctor_id.equals(doctor) && a.date_time.equals(when) && !a.status.equals("Cancelled"));
    }

    @Test
    public void myAppointmentsListsTheBookingAndCancelsIt() {
        Backend.User u = loggedIn(member());
        Backend.Appointment a = new Backend.Appointment();
        // The prefix and user id keep this appointment's id apart from those added by other tests.
        a.id = "c" + u.id;
        a.doctor_id = "13";
        a.patient_id = u.id;
        a.date_time = TOMORROW + " 11:00:00";
        backend.appointments.add(a);
        MyAppointment screen = open(MyAppointment.class);
        RecyclerView list = screen.findViewById(R.id.recycler);
        View r = row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ms.Anita Joseph", text(r, R.id.name));
        assertEquals("Booking ID : #" + a.id, text(r, R.id.bookingid));
        assertEquals("11:00:00", text(r, R.id.time));
        assertEquals("For verification", text(r, R.id.status));
        r.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the same row view until its status changes.
        waitUntil(() -> "Cancelled".equals(text(r, R.id.status)));
        assertEquals("Cancelled", a.status);
        assertEquals(View.GONE, r.findViewById(R.id.delete).getVisibility());
        list.getAdapter().notifyItemChanged(0); // bound again, as when scrolled back into view
        // Runs the rebind. The rebound row must still read Cancelled, so the status comes from the
        // data and not just the old view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Cancelled", text(row(list, 0), R.id.status));
    }

    @Test
    public void bookingRefusesASlotAlreadyBooked() {
        Backend.User u = withDoctor("13");
        Backend.Appointment a = new Backend.Appointment();
        a.id = "t" + u.id;
        a.doctor_id = "13";
        // A booking by another patient makes tomorrow's 09:00 slot unavailable. The refusal shows
        // both when the slot is picked and again on Confirm.
        a.patient_id = "other";
        a.date_time = TOMORROW + " 09:00:00";
        backend.appointments.add(a);
        BookAppointment book = open(BookAppointment.class);
        View slot = book.findViewById(R.id.time1);
        shows(() -> click(book, R.id.tomorrow), slot);
        slot.performClick();
        assertEquals("Selected Time is Already Booked", toast());
        ShadowToast.reset();
        click(book, R.id.confirm);
        assertEquals("Selected Time is Already Booked", toast());
        assertTrue(bookingsOf(u).isEmpty());
    }

    @Test
    public void bookingRefusesPastDatesHoursOutsideTheScheduleAndDaysOffSchedule() {
        Backend.User u = withDoctor("1"); // Mon, Wed, Fri 10:00-18:00
        BookAppointment book = open(BookAppointment.class);
        TextView date = book.findViewById(R.id.selected_date);
        waitUntil(() -> date.length() > 0);
        String shown = date.getText().toString();
        // Yesterday is refused and the shown date is left unchanged.
        pickDate(book, LocalDate.now().minusDays(1));
        assertEquals("Please select valid date", toast());
        assertEquals(shown, date.getText().toString());
        // TemporalAdjusters.next gives the Monday strictly after today, a day on this tutor's
        // schedule.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        View inHours = book.findViewById(R.id.time2), early = book.findViewById(R.id.time1);
        shows(() -> pickDate(book, monday), inHours);
        // 9AM-11AM starts before the expert's hours: it is not offered, and confirming it is refused
        assertEquals(View.GONE, early.getVisibility());
        early.performClick();
        assertEquals("Available Time 10:00 AM - 06:00 PM", toast());
        ShadowToast.reset();
        click(book, R.id.confirm);
        assertEquals("Available Time 10:00 AM - 06:00 PM", toast());
        // The following Tuesday is off schedule: a slot can be picked, but Confirm is refused.
        pickDate(book, monday.plusDays(1));
        inHours.performClick();
        click(book, R.id.confirm);
        assertEquals("Selected date not available", toast());
        assertTrue(bookingsOf(u).isEmpty());
    }

    @Test
    public void expiredTrialSendsSelfHelpAndBookingToSubscription() {
        Backend.User u = member();
        // A trial that started 8 days ago and expired yesterday sends both screens to Subscription
        // with the same toast.
        u.date = LocalDateTime.now().minusDays(8).format(Backend.TIME);
        u.expiry_date = LocalDateTime.now().minusDays(1).format(Backend.TIME);
        loggedIn(u);
        for (Class<? extends Activity> screen : List.of(YouAre.class, BookAppointment.class)) {
            ShadowToast.reset();
            Activity a = open(screen);
            assertEquals("Please subscribe to premium plans to continue", toast());
            next(a, Subscription.class);
        }
    }
}

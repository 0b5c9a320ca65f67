/*
 * Runs a questionnaire screen: it fetches the questions for the stored patient key, shows one
 * question at a time, saves each answer to the server as the user moves on, and finally reports
 * the quiz as attempted. getQuestions fills parallel lists of text, type, ID and options and seeds
 * SelectionsList, then fillquiz draws the question at the shared index current according to its
 * type: free text for type "7", a rating list through setuprecycler for type "8", and tappable
 * option cards otherwise. Card taps go through optionselected, ratings are read back from shared
 * values keyed by question and option index, and the Next handler validates, calls
 * save_quiz_response for the question just left and advances current. When the save for the last
 * question succeeds, quiz_completed sends the attempt flag and, on the expected status, stores it
 * and opens YouAre. Back moves to the previous question or, on the first, offers exit or restart.
 */
package com.evsano.happily.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evsano.happily.Adapter.Quiz_Sub;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.MESSAGE_;
import com.evsano.happily.Model.ProfileUserDataRequest;
import com.evsano.happily.Model.Question;
import com.evsano.happily.Model.Quiz_Response;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soup.neumorphism.NeumorphCardView;

public class QuizMain extends MainActivity {

    TextView Next;
    TextView text1, text2;
    EditText type_answer;
    RecyclerView recycler;
    /**
     * Ten fixed option slots: index i in ImgOption, RelOption and TexOption is the same card, its
     * check mark and its label, filled in onCreate.
     */
    ImageView[] ImgOption = new ImageView[10];
    NeumorphCardView[] RelOption = new NeumorphCardView[10];
    TextView[] TexOption = new TextView[10];
    TextView Question;
    TextView Questiono;
    /**
     * One answer per question, sized in getQuestions. Each entry starts as the question's own
     * text, which the code treats as the unanswered marker.
     */
    String[] SelectionsList;
    /**
     * Index of the question on screen, shared by fillquiz, optionselected, the Next handler and
     * goback.
     */
    int current = 0;
    Gson gson = new Gson();
    /**
     * QuestionsList, QuestionsID and QuestionsType are parallel: entry i of each describes the
     * same question, in server order.
     */
    List<String> QuestionsList = new ArrayList<>();
    List<String> QuestionsID = new ArrayList<>();
    List<String> QuestionsType = new ArrayList<>();

    List<List<String>> Pickings = new ArrayList<>();
    /**
     * Non-empty option texts per question. Pickings receives the same list objects.
     */
    List<List<String>> OptionsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // quiz_completed stores "1" under this key, so a user who finished is sent to YouAre.
        // onCreate does not return here, so the layout is still built and the questions still
        // fetched.
        if (getShared(QuizAttempt, QuizAttempt).equals("1"))
            startActivityRight(new Intent(getApplicationContext(), YouAre.class));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_main);

        // The Window bar-colour setters exist only from Lollipop on, hence the SDK check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
            getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));
        }

        // The rating scale text goes to the instruction view, which fillquiz shows only for type
        // "8" questions.
        translate(R.id.instru, "1=Never, 2=Rarely, 3=Sometimes, 4=Often, 5=Always");
        translate(R.id.next, "Continue");

        Question = findViewById(R.id.question);
        Questiono = findViewById(R.id.questiono);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        Next = findViewById(R.id.next);
        type_answer = findViewById(R.id.type_answer);
        recycler = findViewById(R.id.recycler);

        RelOption[0] = findViewById(R.id.lay0);
        RelOption[1] = findViewById(R.id.lay1);
        RelOption[2] = findViewById(R.id.lay2);
        RelOption[3] = findViewById(R.id.lay3);
        RelOption[4] = findViewById(R.id.lay4);
        RelOption[5] = findViewById(R.id.lay5);
        RelOption[6] = findViewById(R.id.lay6);
        RelOption[7] = findViewById(R.id.lay7);
        RelOption[8] = findViewById(R.id.lay8);
        RelOption[9] = findViewById(R.id.lay9);
        ImgOption[0] = findViewById(R.id.picked0);
        ImgOption[1] = findViewById(R.id.picked1);
        ImgOption[2] = findViewById(R.id.picked2);
        ImgOption[3] = findViewById(R.id.picked3);
        ImgOption[4] = findViewById(R.id.picked4);
        ImgOption[5] = findViewById(R.id.picked5);
        ImgOption[6] = findViewById(R.id.picked6);
        ImgOption[7] = findViewById(R.id.picked7);
        ImgOption[8] = findViewById(R.id.picked8);
        ImgOption[9] = findViewById(R.id.picked9);
        TexOption[0] = findViewById(R.id.option0);
        TexOption[1] = findViewById(R.id.option1);
        TexOption[2] = findViewById(R.id.option2);
        TexOption[3] = findViewById(R.id.option3);
        TexOption[4] = findViewById(R.id.option4);
        TexOption[5] = findViewById(R.id.option5);
        TexOption[6] = findViewById(R.id.option6);
        TexOption[7] = findViewById(R.id.option7);
        TexOption[8] = findViewById(R.id.option8);
        TexOption[9] = findViewById(R.id.option9);

        // Reset the stored per-question, per-option ratings
        for (int i = 0; i < 50; i++)
            for (int j = 0; j < 10; j++)
                putShared(i + "" + j, "0");

        // The fetch is asynchronous. current stays 0, and fillquiz first runs from its response
        // callback once the lists are filled.
        getQuestions();

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        findViewById(R.id.nextll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For a type "7" question the typed text is copied into the answer before the
                // check, so an empty field counts as unanswered.
                if (QuestionsType.get(current).equals("7"))
                    SelectionsList[current] = type_answer.getText().toString();

                // Types "7" and "6" must be answered: an answer still equal to the question text
                // (the seed from getQuestions) or empty is rejected. Any other type passes this
                // check.
                if ((QuestionsType.get(current).equals("7") || QuestionsType.get(current).equals("6"))
                        && (SelectionsList[current].equals(QuestionsList.get(current)) || SelectionsList[current].equals(""))) {
                    sendToast("Please Answer This Question");
                } else {

                    if (QuestionsType.get(current).equals("8")) {
                        String opss = "";
                        // Ratings are read under keys formed by appending the option index to the
                        // question index, e.g. question 12, option 3 reads "123". onCreate sets
                        // every such key for questions 0–49 and options 0–9 to "0", so an unrated
                        // option reads "0". Three ratings 2, 5, 3 join to "2;5;3;".
                        for (int i = 0; i < OptionsList.get(current).size(); i++)
                            opss += getShared(current + "" + i, "0") + ";";

                        // A "0" means at least one option has not been rated yet
                        if (opss.contains("0")) {
                            sendToast("Please Answer This Question");
                            return;
                        } else
                            SelectionsList[current] = opss;
                    }

                    // On the last question, current is raised and lowered so the save still
                    // targets this question. The completion request follows once that save has
                    // succeeded.
                    if (current == QuestionsList.size() - 1) {
                        current = current + 1;
                        // Any exception while building or sending the save is swallowed, so
                        // navigation continues regardless.
                        try {
                            save_quiz_response(SelectionsList[current - 1], (current - 1));
                        } catch (Exception e) {
                        }
                        current = current - 1;
                        // Next stays disabled until a save fails, or the completion call replies
                        // or fails. Each of these re-enables it.
                        findViewById(R.id.nextll).setEnabled(false);
                        sendToast("Submitting Answers...");
                    } else if (current == QuestionsList.size() - 2) {
                        current = current + 1;
                        try {
                            save_quiz_response(SelectionsList[current - 1], (current - 1));
                        } catch (Exception e) {
                        }
                        fillquiz();
                        Next.setText("Save & Submit");
                        translate(Next, "Submit Answers");
                    } else {
                        // Earlier questions just advance and redraw. The save for the previous
                        // index runs in the background, so a failed save shows a toast but does
                        // not move current back.
                        current = current + 1;
                        try {
                            save_quiz_response(SelectionsList[current - 1], (current - 1));
                        } catch (Exception e) {
                        }
                        fillquiz();
                    }
                }

            }
        });


    }

    /**
     * Redraws the screen for the question at current. Every input kind is hidden and all ten cards
     * are reset first, so nothing from the previous question stays visible; then only the part for
     * this question's type is shown.
     */
    void fillquiz() {

        findViewById(R.id.type_answerll).setVisibility(View.GONE);
        recycler.setVisibility(View.GONE);
        findViewById(R.id.instru).setVisibility(View.GONE);
        findViewById(R.id.qseparator).setVisibility(View.GONE);

        for (int i = 0; i < 10; i++) {
            RelOption[i].setVisibility(View.GONE);
            RelOption[i].setBackground(getDrawable(R.drawable.option_unpicked));
            ImgOption[i].setVisibility(View.GONE);
        }

        Question.setText(QuestionsList.get(current));
        translate(Question, QuestionsList.get(current));
        Questiono.setText("Question " + (current + 1));
        translate(Questiono, "Question " + (current + 1));
        // Counters show the position and how many remain. With 10 questions and current 2 they
        // read "3" and "7".
        text1.setText((current + 1) + "");
        text2.setText((QuestionsList.size() - (current + 1)) + "");

        if (QuestionsType.get(current).equals("7")) {
            findViewById(R.id.type_answerll).setVisibility(View.VISIBLE);
            // Text equal to the question text is the unanswered seed, so the field is cleared
            // rather than showing the question.
            if (!SelectionsList[current].equals(QuestionsList.get(current)))
                type_answer.setText(SelectionsList[current]);
            else type_answer.setText("");
        } else if (QuestionsType.get(current).equals("8")) {
            hideKeyboard(type_answer);
            findViewById(R.id.qseparator).setVisibility(View.VISIBLE);
            findViewById(R.id.instru).setVisibility(View.VISIBLE);
            setuprecycler(OptionsList.get(current));
        } else {
            hideKeyboard(type_answer);
            // Option i goes in card i. A card is highlighted when its text equals the stored
            // answer, which restores an earlier pick after going back.
            for (int i = 0; i < OptionsList.get(current).size(); i++) {
                RelOption[i].setVisibility(View.VISIBLE);
                TexOption[i].setText(OptionsList.get(current).get(i));
                translate(TexOption[i], OptionsList.get(current).get(i));
                if (SelectionsList[current].equals(OptionsList.get(current).get(i))) {
                    RelOption[i].setBackground(getDrawable(R.drawable.option_picked));
                    ImgOption[i].setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Sends one answer for the question at current_question. The reply body is not used. Once the
     * last answer is saved the quiz is marked completed; a failure is shown and Next enabled again.
     */
    void save_quiz_response(String answer, int current_question) {

        Quiz_Response pr = new Quiz_Response();
        pr.setAnswer(answer);
        pr.setQuestion_id(QuestionsID.get(current_question) + "");
        pr.setUser_id(getShared(User_id));

        Log.e("save_quiz Request", getShared(Patient_key, Patient_key) + " & " + answer + " & " + QuestionsID.get(current_question));
        // current_question is passed in rather than read from current, because the Next handler
        // may already have moved current when this callback runs.
        ApiClient.getRetro(getApplicationContext()).quiz_response(pr).enqueue(new Callback<MESSAGE_>() {

            @Override
            public void onResponse(Call<MESSAGE_> call, Response<MESSAGE_> response) {
                // The progress bar is hidden on any reply, successful or not.
                findViewById(R.id.progressbar).setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    if (current_question == QuestionsList.size() - 1) quiz_completed();
                } else {
                    findViewById(R.id.nextll).setEnabled(true);
                    sendToast("Connection Error");
                }

            }

            @Override
            public void onFailure(Call<MESSAGE_> call, Throwable t) {
                findViewById(R.id.nextll).setEnabled(true);
                sendToast("Connection Error");
                Log.e("save_quiz", "OnFail " + t.getLocalizedMessage());
                Log.e("save_quiz", "OnFail " + call.request().url());
            }

        });
    }

    /**
     * Shows the rating list for a type "8" question. The current index is stored under "question",
     * the old list and the outer scroll view are scrolled to the top, and a new Quiz_Sub adapter
     * with a new vertical layout manager replaces the previous one on each call.
     */
    private void setuprecycler(List<String> typ_list) {

        putShared("question", current + "");
        recycler.setVisibility(View.VISIBLE);

        ScrollView scroller = findViewById(R.id.scroller);

        // If no layout manager is set yet, the call on null throws, and the exception is ignored.
        try {
            LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
            llm.scrollToPositionWithOffset(0, 0);
        } catch (Exception e1) {
        }

        try {
            scroller.fullScroll(ScrollView.FOCUS_UP);
        } catch (Exception e) {
        }


        Quiz_Sub plano = new Quiz_Sub(typ_list, getApplicationContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(plano);

    }

    /**
     * Requests the questions for the stored patient key. A non-empty list fills the parallel lists
     * in response order, then shows the first question. An empty list, an error status or a failed
     * call shows the no-items view instead. A null body leaves the screen unchanged apart from
     * hiding the progress bar.
     */
    public void getQuestions() {
        Log.e("getQuestions Request", getShared(Patient_key, Patient_key) + " & " + getShared(Pateint_id, Pateint_id));
        ApiClient.getRetro(getApplicationContext()).getQuestions(getShared(Patient_key, Patient_key)).enqueue(new Callback<List<Question>>() {

            @Override
            public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
                findViewById(R.id.progressbar).setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("getQuestions Resp", gson.toJson(response.body()));
                        List<Question> fullquestions = response.body();
                        if (fullquestions.isEmpty()) {
                            findViewById(R.id.noitems).setVisibility(View.VISIBLE);
                            return;
                        }

                        // Sized once to the question count. Every index from 0 to size−1 is seeded
                        // in the loop below.
                        SelectionsList = new String[fullquestions.size()];


                        for (int i = 0; i < fullquestions.size(); i++) {
                            List<String> mylist = new ArrayList<>();

                            // Empty option strings are dropped, so ["Yes", "", "No"] becomes
                            // ["Yes", "No"], and card positions follow the filtered list.
                            for (int oo = 0; oo < fullquestions.get(i).getOption_list().size(); oo++)
                                if (!fullquestions.get(i).getOption_list().get(oo).equals(""))
                                    mylist.add(fullquestions.get(i).getOption_list().get(oo));

                            QuestionsList.add(fullquestions.get(i).getQuestion());
                            QuestionsType.add(fullquestions.get(i).getType());
                            QuestionsID.add(fullquestions.get(i).getId());
                            // The seed equal to the question text is what the Next handler and
                            // fillquiz compare against to detect "not answered yet".
                            SelectionsList[i] = QuestionsList.get(i);

                            OptionsList.add(i, mylist);
                            // Pickings gets the very list object added to OptionsList, not a copy.
                            Pickings.add(i, mylist);
                        }

                        findViewById(R.id.layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.nextll).setVisibility(View.VISIBLE);
                        fillquiz();

                    }
                } else {
                    Log.e("getQuestions Resp", gson.toJson(response.errorBody()));
                    findViewById(R.id.noitems).setVisibility(View.VISIBLE);
                    sendToast("Connection Error");
                }
            }


            @Override
            public void onFailure(Call<List<Question>> call, Throwable t) {
                sendToast("Connection Error");
                findViewById(R.id.progressbar).setVisibility(View.GONE);
                findViewById(R.id.noitems).setVisibility(View.VISIBLE);

                Log.e("getQuestions", "OnFail " + t.getLocalizedMessage());
                Log.e("getQuestions", "OnFail " + call.request().url());
            }

        });
    }

    /**
     * Handles a tap on one of the ten cards. All highlights are cleared, then the card whose ID
     * matches is marked and its label becomes the answer for current. An ID outside lay0–lay9 only
     * clears the highlights.
     */
    public void optionselected(View v) {

        for (int i = 0; i < 10; i++) {
            RelOption[i].setBackground(getDrawable(R.drawable.option_unpicked));
            ImgOption[i].setVisibility(View.GONE);
        }

        switch (v.getId()) {
            case R.id.lay0:
                RelOption[0].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[0].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[0].getText().toString();
                break;
            case R.id.lay1:
                RelOption[1].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[1].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[1].getText().toString();
                break;
            case R.id.lay2:
                RelOption[2].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[2].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[2].getText().toString();
                break;
            case R.id.lay3:
                RelOption[3].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[3].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[3].getText().toString();
                break;
            case R.id.lay4:
                RelOption[4].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[4].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[4].getText().toString();
                break;
            case R.id.lay5:
                RelOption[5].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[5].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[5].getText().toString();
                break;
            case R.id.lay6:
                RelOption[6].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[6].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[6].getText().toString();
                break;
            case R.id.lay7:
                RelOption[7].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[7].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[7].getText().toString();
                break;
            case R.id.lay8:
                RelOption[8].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[8].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[8].getText().toString();
                break;
            case R.id.lay9:
                RelOption[9].setBackground(getDrawable(R.drawable.option_picked));
                ImgOption[9].setVisibility(View.VISIBLE);
                SelectionsList[current] = TexOption[9].getText().toString();
                break;
            default:

        }
    }

    /**
     * Any failure to get the input manager or hide the keyboard is logged, not thrown.
     */
    public void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("KEYBOARD", e.getMessage());
        }
    }

    /**
     * Moves back one question and resets the Next label. E.g. at index 2 it redraws index 1. At
     * index 0 it opens the exit dialog instead.
     */
    void goback() {
        if (current > 0) {
            current = current - 1;
            fillquiz();
            Next.setText("Save & Continue");
            translate(Next, "Continue");
        } else
            alertdialog();
    }

    @Override
    public void onBackPressed() {
        goback();
    }

    /**
     * Reports the quiz as attempted for the stored mobile number. Next is disabled while the call
     * runs and re-enabled on any reply or failure.
     */
    public void quiz_completed() {

        findViewById(R.id.nextll).setEnabled(false);
        ProfileUserDataRequest pr = new ProfileUserDataRequest();
        pr.setMobile(getShared(User_Mobile, User_Mobile));
        pr.setAttempt("1");

        Log.e("quiz_completed Request", gson.toJson(pr));
        ApiClient.getRetro(getApplicationContext()).quizattempt(pr).enqueue(new Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {

                findViewById(R.id.nextll).setEnabled(true);

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("quiz_completed Response", gson.toJson(response.body()));
                        // Only this exact status text counts as success. Any other status is shown
                        // as a toast, and the flag is not stored.
                        if (response.body().getStatus().equals("Quiz Attempt Status Updated Successfully !!")) {
                            // Storing "1" makes the onCreate checks of QuizMain and Quiz_Intro
                            // send the user to YouAre on later visits.
                            putShared(QuizAttempt, "1");
                            startActivityFade(new Intent(getApplicationContext(), YouAre.class));
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    // An error status is only logged. Next was already re-enabled above.
                    Log.e("quiz_completed Response", gson.toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                sendToast("Connection Error");
                findViewById(R.id.nextll).setEnabled(true);
                Log.e("quiz_completed Failed", "" + t.getLocalizedMessage());
                Log.e("quiz_completed Fail Url", call.request().url() + "");
            }
        });

    }

    /**
     * Exit confirmation shown from the first question. "Yes" opens Home. "Restart" opens a new
     * QuizMain, whose onCreate resets all ratings and fetches the questions again.
     */
    void alertdialog() {
        new AlertDialog.Builder(this)
                .setTitle("Exit Quiz")
                .setMessage("Do you want to exit the quiz ?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivityLeft(new Intent(getApplicationContext(), Home.class));
                    }

                })
                .setNegativeButton("Restart", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), "Restarted Quiz", Toast.LENGTH_SHORT).show();
                        startActivityFade(new Intent(getApplicationContext(), QuizMain.class));
                    }
                }).show();
    }

}

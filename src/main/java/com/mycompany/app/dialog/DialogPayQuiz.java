/*
 * Runs a bottom-sheet dialog that poses a small multiplication question and passes the given
 * product details to the listener only when the typed answer equals the stored product. Setup
 * waits for the layout callback, which binds the views, colours them for the current theme, draws
 * the first question, opens the keyboard and routes both the keyboard action and the apply button
 * through checkAnswer. A wrong answer reveals the expected result and replaces the question.
 * dismiss releases the views and clears every reference, and the null checks throughout make later
 * callbacks return early.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

import java.util.Locale;

@SuppressWarnings("ConstantConditions")
public class DialogPayQuiz extends MyDialogBottom {

    public static final int INITIAL_VALUE = 0;

    /**
     * Milliseconds to wait after requesting focus before asking the input method to show the
     * keyboard.
     */
    private static final long EXECUTE_DELAY = 200;

    public Context mContext;
    public DialogPayListener mListener;
    public ProductDetails mProductDetails;

    public TextView mTitleView;
    public MyLineText mInfoView;
    public TextView mQuizView;
    public MyEditText mAnswerEdit;
    public MyLineText mApplyView;

    /**
     * Product of the two factors on screen, for example 21 for "3 X 7 = ", and it is replaced by
     * each newQuestion call.
     */
    public int mAnswer;
    // Set while an answer check is queued, so repeated taps are ignored
    public boolean mProcessing;

    /**
     * Receives the dialog's product details after a correct answer; the dialog does not dismiss
     * itself at that point.
     */
    public interface DialogPayListener {
        void onQuizPassed(ProductDetails productDetails);
    }

    public DialogPayQuiz(Activity activity, ProductDetails details,
                         DialogPayListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mProductDetails = details;

        // All further setup happens once the layout is inflated, and show() comes last so the
        // dialog appears only after its views are wired; a null view leaves it unshown.
        setBotView(R.layout.dialog_pay_quiz, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null) {
                    return;
                }

                mTitleView = view.findViewById(R.id.title_view);
                mInfoView = view.findViewById(R.id.info_view);
                mQuizView = view.findViewById(R.id.quiz_view);
                mAnswerEdit = view.findViewById(R.id.edit_text);
                mApplyView = view.findViewById(R.id.apply_view);

                if (MainApp.isDark) {
                    mTitleView.setTextColor(-328966);
                    mInfoView.setTextColor(-328966);
                    mQuizView.setTextColor(-328966);
                    mAnswerEdit.setTextColor(-328966);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                } else {
                    mTitleView.setTextColor(-16777216);
                    mInfoView.setTextColor(-16777216);
                    mQuizView.setTextColor(-16777216);
                    mAnswerEdit.setTextColor(-16777216);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(-14784824);
                }

                newQuestion();
                mAnswerEdit.setSelectAllOnFocus(true);
                mAnswerEdit.requestFocus();
                // The fields are rechecked because dismiss may have cleared them before the delay
                // runs out.
                mAnswerEdit.postDelayed(() -> {
                    if (mContext == null || mAnswerEdit == null) {
                        return;
                    }

                    InputMethodManager imm = (InputMethodManager)mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mAnswerEdit, InputMethodManager.SHOW_IMPLICIT);
                }, EXECUTE_DELAY);
                // Always returns true, so the keyboard action is consumed even when the check is
                // skipped.
                mAnswerEdit.setOnEditorActionListener((v, actionId, event) -> {
                    if (mAnswerEdit == null) {
                        return true;
                    }
                    if (mProcessing) {
                        return true;
                    }
                    mProcessing = true;
                    // The check runs in a later message on the view's thread, and the flag is
                    // cleared only after it finishes.
                    mAnswerEdit.post(() -> {
                        checkAnswer(DialogPayQuiz.this);
                        mProcessing = false;
                    });
                    return true;
                });
                mApplyView.setOnClickListener(v -> {
                    if (mApplyView == null) {
                        return;
                    }
                    if (mProcessing) {
                        return;
                    }
                    mProcessing = true;
                    mApplyView.post(() -> {
                        checkAnswer(DialogPayQuiz.this);
                        mProcessing = false;
                    });
                });
                show();
            }
        });
    }

    @Override
    public final void dismiss() {
        // A second call finds mContext already null and returns, so the views are released and
        // super.dismiss runs only once.
        dialogShown = false;
        if (mContext == null) {
            return;
        }

        if (mInfoView != null) {
            mInfoView.release();
            mInfoView = null;
        }
        if (mAnswerEdit != null) {
            mAnswerEdit.release();
            mAnswerEdit = null;
        }
        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }
        mContext = null;
        mListener = null;
        mProductDetails = null;
        mTitleView = null;
        mQuizView = null;
        super.dismiss();
    }

    public final void newQuestion() {
        if (mQuizView == null) {
            return;
        }
        // Equal factors are redrawn only once, so the second draw can still match the first.
        int first = MainUtil.getRandom(2, 9);
        int second = MainUtil.getRandom(2, 9);
        if (first == second) {
            second = MainUtil.getRandom(2, 9);
        }
        mAnswer = first * second;
        // For factors 4 and 6 this shows "4 X 6 = " and stores 24.
        mQuizView.setText(first + " X " + second + " = ");
    }

    /**
     * Shared by the keyboard-action and apply-button paths, and it returns early if the dialog has
     * already been dismissed.
     */
    public static void checkAnswer(DialogPayQuiz quiz) {
        if (quiz.mAnswerEdit == null) {
            return;
        }
        String answerText = MainUtil.getEditText(quiz.mAnswerEdit, true);
        // Empty input only shows a toast, so the question and the typed field stay as they are.
        if (TextUtils.isEmpty(answerText)) {
            MainUtil.showToast(quiz.mContext, R.string.empty);
            return;
        }
        int answer = MainUtil.parseInt(answerText);
        // On a match the listener is told, and the question stays unchanged.
        if (answer == quiz.mAnswer) {
            if (quiz.mListener != null) {
                quiz.mListener.onQuizPassed(quiz.mProductDetails);
            }
        } else {
            // Locale.US keeps the number in ASCII digits, and the toast reveals the expected
            // product before the field is cleared and a fresh question replaces it.
            String toast = String.format(Locale.US, quiz.mContext.getString(
                    R.string.correct_answer), quiz.mAnswer);
            MainUtil.showToastText(0, quiz.mContext, toast);
            quiz.mAnswerEdit.setText(null);
            quiz.newQuestion();
        }
    }
}

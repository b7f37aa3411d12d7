/*
 * Screen for setting a four-digit PIN: the user enters it, then enters it again to confirm. Each
 * digit tap goes through checkCompleteInput, which appends the digit and, once four digits are
 * present, schedules mCheckTask after a short delay. The task moves TRY to CHECK, or in CHECK
 * compares the two entries and either completes or asks for the confirmation again. On COMPLETE
 * the PIN is saved, the PIN lock enabled, the activity finished and onPinSetupFinished called.
 * View fields are assigned from outside this class, and initView must run after they are set.
 */
package lib.wordbit.pinlock;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.data.prefs.AppSettings;

public class PinActivity extends AppCompatActivity {

    /**
     * NONE holds until initStatus runs; COMPLETE is reached only from CHECK when both entries
     * match.
     */
    private enum Status {
        TRY,        // 처음 '비밀번호 설정창'에 진입
        CHECK       // 설정한 비밀번호 확인
    		, COMPLETE, NONE
    }

    ConstraintLayout bg;

    LinearLayout mPin1, mPin2, mPin3, mPin4;

    TextView mTextTitle, mWarnNotMatch;

    private final int MAX_LENGTH 	 = 4;
    /**
     * Delay in milliseconds between the fourth digit and the check, so the fourth dot is visible
     * before the entry is cleared.
     */
    private final int TIME_LIMIT 	 = 500;

    private Status mStatus = Status.NONE;
    TextView mPin1Text;
    TextView mPin2Text;
    TextView mPin3Text;
    TextView mPin4Text;
    ImageView mPin1Hide, mPin2Hide, mPin3Hide, mPin4Hide;
    /**
     * Dot images in entry order; the dot at index i is shown while the entry has more than i
     * digits.
     */
    List<ImageView> mPinImgHideList = new ArrayList<>();
    /**
     * Digits of the entry being typed. mCheckPin holds the first entry once TRY ends.
     */
    private String mInputPin 	= new String();
    private String mCheckPin 	= new String();

    private Handler mCheckHandler 	= new Handler();
    private Runnable mCheckTask    	= new Runnable() {
		@Override
		public void run() {
			// TRY or CHECK first advances the state, so a matching confirmation reaches COMPLETE
			// within this same run.
			if (mStatus == Status.TRY || mStatus == Status.CHECK) {
				changeStatus();
			}

			if (mStatus == Status.COMPLETE) {
				AppSettings.SecurityPrefs.setPinCode(mCheckPin);
				AppSettings.SecurityPrefs.setPinLockEnabled(true);
				finish();
				lib.wordbit.AppSettings.Companion.onPinSetupFinished();
		    }
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Needs mPin1 to mPin4, mTextTitle, mWarnNotMatch and bg to be assigned already. It collects
     * the four dots in order, then resets the state.
     */
    public void initView() {

    	mPin1Text = mPin1.findViewById(R.id.text_num);
        mPin1Hide = mPin1.findViewById(R.id.img_pin_hide);
        mPinImgHideList.add(mPin1Hide);
        mPin2Text = mPin2.findViewById(R.id.text_num);
        mPin2Hide = mPin2.findViewById(R.id.img_pin_hide);
        mPinImgHideList.add(mPin2Hide);
        mPin3Text = mPin3.findViewById(R.id.text_num);
        mPin3Hide = mPin3.findViewById(R.id.img_pin_hide);
        mPinImgHideList.add(mPin3Hide);
        mPin4Text = mPin4.findViewById(R.id.text_num);
        mPin4Hide = mPin4.findViewById(R.id.img_pin_hide);
        mPinImgHideList.add(mPin4Hide);

        applyTheme();
		initStatus();
    }

    private void initStatus() {
        mStatus = Status.TRY;
        mCheckPin 	= new String();
        mInputPin 	= new String();
        // The PIN lock stays disabled while setup is in progress and is enabled again only on
        // COMPLETE.
        AppSettings.SecurityPrefs.setPinLockEnabled(false);

                for (ImageView imageView : mPinImgHideList) {
                    imageView.setVisibility(View.GONE);
                }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setUi();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Any stop ends the activity, so a half-finished entry is discarded.
        finish();
    }

    private void changeStatus() {
        if (mStatus == Status.TRY) {
            mStatus = Status.CHECK;
            // Passing true copies the first entry into mCheckPin and clears the input for the
            // confirmation.
            resetInputPin(true);
        } else if (mStatus == Status.CHECK) {
            boolean res = compareInputPinNumber();

            if (res) {
                mStatus = Status.COMPLETE;
            }
            // On a match mCheckPin gets the same value again. On a mismatch only the input is
            // cleared and the warning shown, and the status stays CHECK; for example 1234 then
            // 1243 asks for the confirmation again.
            resetInputPin(res);
        }
        setUi();
    }

    // 처음 입력한 비밀번호와 확인에서 입력한 비밀번호가 동일한지 확인
    private boolean compareInputPinNumber() {
        // compareTo returns 0 only for equal strings.
        return mInputPin.compareTo(mCheckPin) == 0? true : false;
    }

    void resetInputPin(boolean res) {
        if (res) {
            mCheckPin = new String(mInputPin);
            mInputPin = "";
            mWarnNotMatch.setVisibility(View.GONE);
        } else {
            mInputPin = "";
            mWarnNotMatch.setVisibility(View.VISIBLE);
        }

        for (ImageView imageView : mPinImgHideList) {
            imageView.setVisibility(View.GONE);
        }
    }

    void setUi() {
        if (mStatus == Status.TRY) {
            mTextTitle.setText(R.string.title_input_pincode);
        } else if (mStatus == Status.CHECK) {
            mTextTitle.setText(R.string.title_confirm_pincode);
        }
    }

    void onClickButton1() {
        checkCompleteInput("1");
    }

    void onClickButton2() {
        checkCompleteInput("2");
    }
    void onClickButton3() {
        checkCompleteInput("3");
    }
    void onClickButton4() {
        checkCompleteInput("4");
    }
    void onClickButton5() {
        checkCompleteInput("5");
    }
    void onClickButton6() {
        checkCompleteInput("6");
    }
    void onClickButton7() {
        checkCompleteInput("7");
    }
    void onClickButton8() {
        checkCompleteInput("8");
    }
    void onClickButton9() {
        checkCompleteInput("9");
    }
    void onClickButton0() {
        checkCompleteInput("0");
    }
    void onClickButtonCancel() {
        removePinNumber();
    }

    private void checkCompleteInput(String num) {
        // Cancels any pending check, so a digit typed during the delay does not leave two checks
        // queued.
        mCheckHandler.removeCallbacks(mCheckTask);
        int pinLength = inputPinNumber(num);

        // pin number length = 4 인 경우
        if (pinLength == MAX_LENGTH) {
            // A fifth tap before the delay ends is not added by inputPinNumber, returns 4 and
            // posts the check again, pushing it back by another 500 ms.
            mCheckHandler.postDelayed(mCheckTask, TIME_LIMIT);
        } else {
            // Typing a new digit below four hides the mismatch warning left from the last check.
            mWarnNotMatch.setVisibility(View.GONE);
        }

    }

    /**
     * @return  pin number length
     */
    private int inputPinNumber(String num) {

        if (mInputPin.length() < MAX_LENGTH) {
            if (mInputPin != null) {
                mInputPin += num;
            } else {
                mInputPin = num;
            }

            int index = mInputPin.length() - 1;
            // The new length minus one is the dot for the digit just added; going from "12" to
            // "123" shows index 2.
            mPinImgHideList.get(index).setVisibility(View.VISIBLE);
        }

        return mInputPin.length();
    }

    private int removePinNumber() {

        if (mInputPin != null && mInputPin.length() != 0) {
            if (mInputPin.length() == 1) {
                mInputPin = "";
            } else {
                mInputPin = mInputPin.substring(0, mInputPin.length() - 1);
            }

            // After removal, the length equals the index of the removed digit's dot; going from
            // "123" to "12" hides index 2.
            int index = mInputPin.length();
            mPinImgHideList.get(index).setVisibility(View.GONE);
            return mInputPin.length();
        }
        // Returns 0 when there is no digit to remove.
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out leaves the PIN lock disabled and still calls onPinSetupFinished, as
        // completion does.
        AppSettings.SecurityPrefs.setPinLockEnabled(false);


        lib.wordbit.AppSettings.Companion.onPinSetupFinished();
    }

    private void applyTheme() {
        bg.setBackgroundColor(Theme.getBackgroundColor());
    }
}

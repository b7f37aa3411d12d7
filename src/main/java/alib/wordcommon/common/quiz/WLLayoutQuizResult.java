/*
 * A quiz result panel that inflates its own layout and shows whether the answer was right or
 * wrong, the answer word with its pronunciation, short definition and examples, and a running
 * combo count. bind() is the single entry point: it stores the activity and context, inflates the
 * layout, wires every button, applies the theme and then fills content according to
 * ResultData.result (0 means a wrong answer, anything else a correct one). The "quiz_replay"
 * default-preferences flag is shared between the replay, view-result and next buttons and
 * updateReplayCount, so it carries state from one result screen to the next. Each exit path
 * finishes the activity with its own result code.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;
import alib.wordcommon.common.WLLayoutBubbleOnSlideOff;
import alib.wordcommon.common.WLLayoutLearnLevelButton;
import alib.wordcommon.common.WLLayoutTextViewContentHeader;
import alib.wordcommon.example.ExampleSection;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.StudyLogManager;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.BookmarkDatabase;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.tts.WebTtsPlayer;
import com.pridebex.base.FontHelper;
import lib.core.util.Prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Quiz result screen.
 * 
 */
public class WLLayoutQuizResult extends LinearLayout {
	/**
	 * Looks up and holds every child view of the inflated result layout; it must be built only
	 * after the outer context field is set, because setup here uses it.
	 */
	class ResultViews {

		/**
		 * Resolves all views first, then wires the learn-level button, initialises the slide-off
		 * bubble and applies fonts and header texts, which need the views already found.
		 */
		public ResultViews(View rootView) {
			popupBackground = (LinearLayout) rootView.findViewById(R.id.layout_popup_background);
			resultLayout = (LinearLayout) rootView.findViewById(R.id.result_layout);
			myAnswerContainer= (LinearLayout) rootView.findViewById(R.id.layout_my_answer_container);
			myAnswerHeader = (WLLayoutTextViewContentHeader)rootView.findViewById(R.id.layout_textview_contentheader_myanswer );
			myAnswerText  = (TextView) rootView.findViewById(R.id.textview_myanswer);
			definitionHeader = (WLLayoutTextViewContentHeader)rootView.findViewById(R.id.layout_textview_contentheader_definition );
			exampleHeader = (WLLayoutTextViewContentHeader)rootView.findViewById(R.id.layout_textview_contentheader_example );
			
			quizSlider= (WLLayoutSliderQuizOff) rootView.findViewById(R.id.layout_slider_quiz_result);
			nextButton= (LinearLayout) rootView.findViewById(R.id.button_next);
			
			nextButtonIcon= (ImageView) rootView.findViewById(R.id.imageview_button_next);
			nextButtonText= (TextView) rootView.findViewById(R.id.textview_button_next);
			answerButtonIcon= (ImageView) rootView.findViewById(R.id.imageview_button_answer);
			image1Text = (TextView)rootView.findViewById(R.id.textview_image_1text);
			guideText2 = (TextView)rootView.findViewById(R.id.textview_guide2);
			guideIcon1= (ImageView)rootView.findViewById(R.id.imageview_guide1);
			guideIcon2= (ImageView)rootView.findViewById(R.id.imageview_guide2);
			oxIcon= (ImageView) rootView.findViewById(R.id.imageview_ox);
			wordText = (TextView)rootView.findViewById(R.id.textview_word);
			voiceUsaText= (TextView)rootView.findViewById(R.id.textview_voice_usa);
			conciseText= (TextView)rootView.findViewById(R.id.textview_concise);
			learnLevelButton= (WLLayoutLearnLevelButton) rootView.findViewById(R.id.layout_learnlevel_button);

			// LearnLevelButton init
			learnLevelButton.setUp(getContext(), new WLLayoutLearnLevelButton.LearnLevelDataSource() {
				@Override
				public CategoryNavigator getWordBook() {
					// Goes through getDb(), so the first request stores the session word list in
					// db and later requests reuse it.
					return getDb();
				}
				@Override
				public CategoryItem getCategory() {
					// Read each time the button asks, so it sees the resultData that bind()
					// assigns after this constructor has run.
					return resultData.item;
				}
			});
			
			resultDetailContainer= (LinearLayout) rootView.findViewById(R.id.container_result_detail);
			bookmarkArea = (RelativeLayout) rootView.findViewById(R.id.wd_bookmark_area);
			ttsContainer= (RelativeLayout) rootView.findViewById(R.id.container_tts);
			ttsText= (TextView) rootView.findViewById(R.id.textview_tts);
			ttsIcon= (ImageView) rootView.findViewById(R.id.imageview_tts);
			
			oLayout= (LinearLayout) rootView.findViewById(R.id.layout_o);
			xLayout= (LinearLayout) rootView.findViewById(R.id.layout_x);
			xGuideLayout= (LinearLayout) rootView.findViewById(R.id.layout_x_guide);
			
			viewResultButton= (LinearLayout) rootView.findViewById(R.id.button_view_result);
			answerButtonText= (TextView) rootView.findViewById(R.id.textview_button_answer);
			replayButton= (LinearLayout) rootView.findViewById(R.id.button_replay);
			replayButtonText= (TextView) rootView.findViewById(R.id.textview_button_replay);
			replayButtonIcon= (ImageView) rootView.findViewById(R.id.imageview_button_replay);
			comboText = (TextView) rootView.findViewById(R.id.textview_combo);
			comboDescriptionText= (TextView) rootView.findViewById(R.id.textview_combo_description_fix);
			exampleTtsArea = (RelativeLayout) rootView.findViewById(R.id.wd_example_tts);
			bookmarkClipButton = (LinearLayout) rootView.findViewById(R.id.button_bookmark_clip);
			bookmarkClipIcon = (ImageView) rootView.findViewById(R.id.imageview_button_bookmark_clip);
			exampleContainer = (LinearLayout) rootView.findViewById(R.id.wd_example_container);
			conciseContainer= (LinearLayout) rootView.findViewById(R.id.wd_concise_container);
			bubbleSlideOff = (WLLayoutBubbleOnSlideOff)rootView.findViewById(R.id.layout_bubble_slide_off);
			// Uses the outer context field, which bind() assigns before creating ResultViews;
			// building ResultViews earlier would pass null here.
			bubbleSlideOff.init(context);
			// Must run after all the lookups above, since it sets fonts on the button and combo
			// texts and inflates the three section headers.
			setupFonts();
		}

		public LinearLayout popupBackground;
		public LinearLayout resultLayout;
		public LinearLayout myAnswerContainer;
		public WLLayoutTextViewContentHeader myAnswerHeader;
		public TextView myAnswerText;
		public WLLayoutTextViewContentHeader definitionHeader;
		public WLLayoutTextViewContentHeader exampleHeader;		
		public WLLayoutSliderQuizOff quizSlider;
		public LinearLayout nextButton;
		public ImageView answerButtonIcon;
		public TextView image1Text;
		public TextView guideText2;
		public ImageView guideIcon1;
		public ImageView guideIcon2;
		public ImageView oxIcon;
		public TextView wordText;
		public TextView voiceUsaText;
		public TextView conciseText;
		public WLLayoutLearnLevelButton learnLevelButton;
		public RelativeLayout bookmarkArea;
		public RelativeLayout ttsContainer;
		public TextView ttsText;
		public ImageView ttsIcon;
		public LinearLayout oLayout;
		public LinearLayout xLayout;
		public LinearLayout xGuideLayout;
		public LinearLayout viewResultButton;
		public TextView answerButtonText;
		public LinearLayout replayButton;
		public TextView replayButtonText;
		public ImageView replayButtonIcon;
		public TextView comboText;
		public TextView comboDescriptionText;
		public LinearLayout resultDetailContainer;
		public RelativeLayout exampleTtsArea;
		public LinearLayout bookmarkClipButton;
		public ImageView bookmarkClipIcon;
		public LinearLayout exampleContainer;
		public LinearLayout conciseContainer;
		public WLLayoutBubbleOnSlideOff bubbleSlideOff;
		public TextView nextButtonText;
		public ImageView nextButtonIcon;
		
		/**
		 * Sets up fonts and section headers.
		 */
		private void setupFonts() {
			FontHelper.setFontFromAsset(context, comboDescriptionText, "font/Quicksand-Bold.ttf");
			FontHelper.setTextStyle(wordText, 4);
			myAnswerHeader.inflateHeader(context, getResources().getString(R.string.quiz_result_detail_my_answer_start_text));
			definitionHeader.inflateHeader(context, getResources().getString(R.string.quiz_result_detail_definition_start_text));
			exampleHeader.inflateHeader(context, getResources().getString(R.string.quiz_result_detail_example_start_text));
			FontHelper.setFontFromAsset(context, nextButtonText, "font/Quicksand-Bold.ttf");
			FontHelper.setFontFromAsset(context, replayButtonText, "font/Quicksand-Bold.ttf");
			FontHelper.setFontFromAsset(context, answerButtonText, "font/Quicksand-Bold.ttf");
		}
		

	}

	//******************* fields
	private Context context;
	/**
	 * Set in bind(); the listeners call setResult and finish on it, so each button closes the
	 * screen that hosts this view.
	 */
	private Activity activity;
	private View rootView;
	private ResultViews views;
	/**
	 * Quiz outcome and word for this screen; result 0 means wrong, item carries the word content
	 * and id, and userAnswer holds what was typed.
	 */
	ResultData resultData;
	/**
	 * Cached word list, null until getDb() first runs.
	 */
	private CategoryNavigator db;
	
	//******************* constructor
	public WLLayoutQuizResult(Context context) {
		this(context, null);
	}

	public WLLayoutQuizResult(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WLLayoutQuizResult(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	//******************* methods
	
	/**
	 * Lazily obtains the word list from the session.
	 */
	public CategoryNavigator getDb() {
	  // Only the first call fetches Navigator.getSession(); later calls return that same object
	  // even if the session changes.
	  if (db == null) {
		  db= Navigator.getSession();
	  }
      return db;
	}
	
	/**
	 * Shows the UK or US pronunciation depending on the voice setting.
	 */
	private void setVoiceText() {
		// Reads the pronunciation fields from the word content of the current result, so
		// resultData must already be set.
		WordContent content = (WordContent)resultData.item.item.getContent();
		
		// The voice setting defaults to "us"; only an exact "uk" value takes the first branch,
		// which uses voice_eng, and any other value uses voice_usa.
		if (Prefs.getString("setting_voice_type", 
				"us").compareTo(
						     "uk")==0) {
			views.ttsText.setText( R.string.voice_usa_format + " " +  content.voice_eng == null ? "" : content.voice_eng);
		} else {
			views.ttsText.setText( R.string.voice_usa_format + " " +  content.voice_usa == null ? "" : content.voice_usa);
		}
	}
	
	/**
	 * Keeps the combo streak: a correct answer adds one and raises the stored maximum if it is
	 * passed, and a wrong answer resets the streak only when the replay button set "quiz_replay"
	 * to 0. For example, combo 4 and max 4 become 5 and 5 after a correct answer.
	 */
	private void updateReplayCount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        
		// Wrong answer: with "quiz_replay" still at its default of 1 the streak is left alone;
		// only a replayed quiz (flag 0) clears it.
		if (resultData.result == 0) {
			int replay = prefs.getInt("quiz_replay", 1);
			if (replay == 0) {
                AppSettings.setComboCount( 0 );
	        }
		} else {
            int comboCount = AppSettings.getComboCount();
            int maxCount = AppSettings.getMaxComboCount();

            // Increment before comparing, so a new record is saved in the same call that reaches
            // it.
            comboCount++;
            AppSettings.setComboCount(comboCount);
            if (maxCount < comboCount) {
            	AppSettings.setMaxComboCount(comboCount);
            }
			// Resets the replay flag after a correct answer, so the next button on this screen
			// logs the study and a later wrong answer does not clear the streak.
			editor.putInt("quiz_replay", 1).apply() ;
			editor.commit();
		}
        // Read again after the branches so the label shows the stored value whichever path ran.
        int comboCount = AppSettings.getComboCount();

		views.comboText.setText( String.valueOf(comboCount));
	}
	
	/*
	 * refresh bookmark state
	 */
	private void updateBookmarkState() {
		// Looks the word up by item_id; bind() calls this once, and the bookmark callback calls it
		// again after each toggle.
		boolean isFavorite = Navigator.isBookmarked(context, resultData.item.item_id);
		if (isFavorite) {
			views.bookmarkClipIcon.setSelected(true);
		} else {
			views.bookmarkClipIcon.setSelected(false);
		}
	}
	
	/**
	 * Change visibility on first(x) guide
	 */
	private void updateGuideVisibility() {
		// The wrong-answer guide appears only for result 0, and only while AppPrefs still says the
		// help should be shown.
		if (resultData.result == 0) {
			views.xGuideLayout.setVisibility(View.VISIBLE);
			if (!AppPrefs.shouldShowPreferenceHelp()) {
				views.xGuideLayout.setVisibility(View.GONE);
			}
		} else {
			views.xGuideLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Bind the given data to the result screen.
	 * 
	 */
	public void bind(Activity activity, Context context, ResultData quizResult) {
		// Must be called once before refreshTheme or any other method that touches views; calling
		// it again would add a second inflated layout to this view.
		this.activity = activity;
		this.context = context;
		// Inflated with the application context and no parent, then added by hand with
		// MATCH_PARENT on both sides so it fills this LinearLayout.
		rootView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.layout_quiz_result, null, false);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		addView(rootView);
		// Created after context is set, because the ResultViews constructor relies on it;
		// resultData is assigned on the next line, which works only because the learn-level data
		// source reads it lazily.
		views = new ResultViews(rootView);
		resultData = quizResult;

		//Bind listeners
		setupListeners();

		// Gets the count from StudyLogManager for today's date string and shows it in the
		// slide-off bubble.
		int nToday = StudyLogManager.getInstance().getNextCount(getCurrentTimeStamp());
		views.bubbleSlideOff.views.todayCountLabel.setText(String.valueOf(nToday));
		// Runs before the result branch because refreshTheme resets the word to "?" and the
		// pronunciation to "-"; running it after showCorrectResult would hide the revealed word.
		refreshTheme();

		String retryGuide = this.context.getString(R.string.quiz_result_screen_guide_on_button_retry);
		String answerGuide = this.context.getString(R.string.quiz_result_screen_guide_on_button_answer);
		views.image1Text.setText(Html.fromHtml(retryGuide));
		views.guideText2.setText(Html.fromHtml(answerGuide));
		
		setVoiceText();
		
		//Guide 
		updateGuideVisibility();
		// Wrong answer: the word stays hidden as "?" and the typed answer is shown, with null or
		// empty shown as an empty label; showCorrectResult runs only when the view-result button
		// is pressed.
		if (resultData.result == 0) {
			views.oxIcon.setImageResource(R.drawable.wrong_icon);
			views.xLayout.setVisibility(View.VISIBLE);
			views.oLayout.setVisibility(View.GONE);
			views.myAnswerContainer.setVisibility(View.VISIBLE);
			if (this.resultData.userAnswer == null || this.resultData.userAnswer.length()==0) {
				views.myAnswerText.setText("");
			} else {
				views.myAnswerText.setText(this.resultData.userAnswer);
			}
			views.wordText.setText("?");
			views.voiceUsaText.setText("-");
			views.conciseText.setText("");

		} else {
			views.oxIcon.setImageResource(R.drawable.correct_icon);
			views.xLayout.setVisibility(View.GONE);
			views.oLayout.setVisibility(View.VISIBLE);
			views.myAnswerContainer.setVisibility(View.GONE);
			views.wordText.setText("?");
			views.voiceUsaText.setText("-");
			// Correct answer: reveals the word, definition and examples at once, and may auto-play
			// speech.
			this.showCorrectResult();
		}

		// Runs after the content is filled so the combo label reflects this result.
		updateReplayCount();
		updateBookmarkState();
		
		// LearnLevelButton setup
		views.learnLevelButton.refreshLabels();
		views.learnLevelButton.updateSelection(this.resultData.item);

		// PlayTTS when tts_container is clicked.
		views.ttsContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Speaks the word key itself, not the pronunciation text, each time the container
				// is tapped.
				String word = resultData.item.item.key;
				WebTtsPlayer.getInstance().speak(word);
			}
		});
	}
	

	/**
	 * For themes.
	 */
	private void applyDarkOrLightTheme() {
		// Both branches set the same set of views, so switching theme leaves no colour from the
		// other theme behind.
		if (ThemeHelper.isDarkTheme()) {
			views.popupBackground.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_dark));
			views.image1Text.setTextColor(Color.parseColor("#ffffff"));
			views.guideText2.setTextColor(Color.parseColor("#ffffff"));
			views.resultLayout.setBackgroundColor(Color.parseColor("#111111"));
			views.comboText.setTextColor(Color.parseColor("#cdcdcd"));
			views.comboDescriptionText.setTextColor(Color.parseColor("#7e7e7e"));
			views.ttsText.setTextColor(Color.parseColor("#cdcdcd"));
			views.wordText.setTextColor(Color.parseColor("#ffffff"));
			views.voiceUsaText.setTextColor(Color.parseColor("#ffffff"));
			views.resultDetailContainer.setBackgroundResource(R.drawable.selector_quiz_result_container_detail_background_ntheme_black);
			views.myAnswerText.setTextColor(Color.parseColor("#9b9b9b"));
			views.conciseText.setTextColor(Color.parseColor("#ffffff"));
			views.ttsIcon.setImageResource(R.drawable.selector_button_quiz_result_tts_topright_ntheme_black);
			views.oLayout.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_dark));
			views.xLayout.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_dark));
		} else {
			views.popupBackground.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_light));
			views.image1Text.setTextColor(Color.parseColor("#000000"));
			views.guideText2.setTextColor(Color.parseColor("#000000"));
			views.resultLayout.setBackgroundColor(Color.parseColor("#e7e7e7"));
			views.comboText.setTextColor(Color.parseColor("#4a4a4a"));
			views.comboDescriptionText.setTextColor(Color.parseColor("#7e7e7e"));
			views.ttsText.setTextColor(Color.parseColor("#9b9b9b"));
			views.wordText.setTextColor(Color.parseColor("#4A4A4A"));
			views.voiceUsaText.setTextColor(Color.parseColor("#4a4a4a"));
			views.resultDetailContainer.setBackgroundResource(R.drawable.selector_quiz_result_container_detail_background_ntheme_light);
			views.myAnswerText.setTextColor(Color.parseColor("#4a4a4a"));
			views.conciseText.setTextColor(Color.parseColor("#5c5c5c"));
			views.ttsIcon.setImageResource(R.drawable.selector_button_quiz_result_tts_topright_ntheme_light);
			views.oLayout.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_light));
			views.xLayout.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_light));
		}
	}

	/*
	 *  Applies the current theme to all views.
	 */
	public void refreshTheme() {
		// Overwrites the word and pronunciation labels with bold "?" and "-", so any revealed
		// answer is hidden again after this call.
		views.wordText.setText(Html.fromHtml(String.valueOf("<B>?</B>")));
		views.voiceUsaText.setText(Html.fromHtml(String.valueOf("<B>-</B>")));

		// The slider's views exist only after its own bind(), which setupListeners calls before
		// bind() calls this method.
		views.quizSlider.applyTheme();

		views.myAnswerHeader.applyThemeFromSettings();
		views.definitionHeader.applyThemeFromSettings();
		views.exampleHeader.applyThemeFromSettings();

		views.learnLevelButton.applyIcons();
		views.bubbleSlideOff.updateTheme();

		applyDarkOrLightTheme();
	  	
		// Icon and button backgrounds come from ThemeHelper, so they follow whatever theme it
		// reports at call time.
		views.bookmarkClipIcon.setImageResource(ThemeHelper.getBookmarkClipBackground());
		views.replayButton.setBackgroundResource( ThemeHelper.getBottomDoneBackground());
		views.viewResultButton.setBackgroundResource(ThemeHelper.getBottomDoneBackground());
		views.nextButton.setBackgroundResource(ThemeHelper.getBottomDoneBackground());
	}
	
	/**
	 * Triggered when bookmark clip button is clicked.
	 */
	void onBookmarkClick(View v) {
        // The bookmark state changes asynchronously; the icon and word list are refreshed only
        // inside the callback, whatever result it reports.
        CategoryItem c = this.resultData.item;
        Navigator.toggleBookmark( context, c.item, new Navigator.BookmarkCallback() {
            @Override
            public void onBookmarkResult(boolean added, Navigator.BookmarkResult result) {
                updateBookmarkState();
                updateDbRecord();
            }
        });
	}
	
	/**
	 * Triggered when favorite button is toggled
	 */
	public void updateDbRecord() {
		// Replaces the categories of the cached word list with the bookmarks of the favourite
		// folder, so that list reflects the toggle just made.
		final BookmarkDatabase dbBookmark = BookmarkDatabase.getInstance();
        Integer folderRowId = dbBookmark.getFavoriteFolderId();
        getDb().setCategories( 
                dbBookmark.getBookmarks(folderRowId, false));
	}


	/**
	 * Shows the answer details.
	 */
	public void showCorrectResult() {
		// Reveals the answer whatever the result was; used for correct answers in bind() and for
		// the view-result button.
		WordContent content = (WordContent)resultData.item.item.getContent();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		String word = resultData.item.item.key;
		String example = content.example;
		String concise = content.conciseForDisplay();
		String voiceUsa = content.voice_usa;
		
		views.voiceUsaText.setText(voiceUsa);
		views.wordText.setText(word);

		// Size resets to 30 on every call so a previous shrink does not persist; only words longer
		// than 13 characters shrink, so a 13-letter word stays at 30 and a 14-letter one drops to
		// 22.5 with 20 px of top padding.
		views.wordText.setTextSize(30.0F);
		if (word.length() > 13) {
			views.wordText.setTextSize(22.5F);
			views.wordText.setPadding(0, 20, 0, 0);
		}
		
		views.conciseText.setText(concise);
		views.xGuideLayout.setVisibility(View.GONE);
		views.xLayout.setVisibility(View.GONE);
		views.oLayout.setVisibility(View.VISIBLE);
		views.exampleContainer.setVisibility(View.VISIBLE);
		views.conciseContainer.setVisibility(View.VISIBLE);

		// An example that is empty or only whitespace hides the example container set visible just
		// above; a null example is not checked here.
		if (example.trim().length() > 0 ) {
			showExample(example);
		} else {
			views.exampleContainer.setVisibility(View.GONE);
		}

		// Auto-play is off unless "setting_is_autosound" is true.
		boolean autoSound = prefs.getBoolean("setting_is_autosound" , false);
		
		if (autoSound) {
			WebTtsPlayer.getInstance().speak(word);//play tts directly
		}
		
		// Runs again at the end so the pronunciation label matches the current voice setting.
		setVoiceText();
	}

	/**
	 *  Setup click Listeners
	 */
	private void setupListeners() {
		// Slider result screen
		views.quizSlider.bind(context, new WLLayoutSliderQuizOff.SliderListener() {
            @Override
            public void onSlideComplete() {
            	// Completing the slide closes the screen with result code 1003 and no data.
            	activity.setResult(1003);
       		    activity.finish();
            }
            @Override
            public void onSlideChanged(boolean isSliderDown) {
                // The bubble, which shows today's count, appears only while the slider is held
                // down.
                views.bubbleSlideOff.setVisibility(isSliderDown ? View.VISIBLE : View.GONE);
            }
		});
		
		// Bookmark add/remove button
		views.bookmarkClipButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBookmarkClick(v);
			}
		});
		
        // Click Next button
        views.nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                // The study is logged and recent history incremented only while "quiz_replay" is
                // 1, which is its default and is restored by a correct answer or the view-result
                // button.
                if (prefs.getInt("quiz_replay", 1) == 1) {

                	//DB Quiz record when quiz is correct answer
                    StudyLogManager.getInstance().logStudy(getCurrentTimeStamp(), 1, resultData.item.item_id);

                    int recent = AppPrefs.getRecentHistory();
                    recent = recent + 1;
                    AppPrefs.setRecentHistory(recent);     
                }
                
        		// Go to next word
                AppPrefs.setNext(true);
                // Sets the next flag in AppPrefs, then closes with result code 1002 and an empty
                // Intent.
                activity.setResult(1002, new Intent());
        		activity.finish();
            }    		
        });
        
 		// see view result
 		views.viewResultButton.setOnClickListener( new OnClickListener() {

 			@Override
 			public void onClick(View arg0) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
 				
                // Viewing the answer restores the replay flag and writes 0 to "combo_count"
                // directly in the default preferences, setting the label to "0" without going
                // through updateReplayCount.
                editor.putInt("quiz_replay", 1).apply() ;
                editor.putInt("combo_count", 0).apply();
                views.comboText.setText("0");
				editor.commit();
 				
 				// For a wrong answer the wrong mark is hidden before the answer is revealed.
 				if (resultData.result == 0) {
 					views.oxIcon.setVisibility(View.GONE);
 				}
 				showCorrectResult();

 			}
 		});
 		
 		// Replay quiz
 		views.replayButton.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
 				
 				// Setting the flag to 0 makes the next wrong answer clear the combo and stops the
 				// next button on a later screen from logging until the flag goes back to 1.
 				editor.putInt("quiz_replay", 0).apply() ;
 				editor.commit();
 				AppPrefs.setQuiz(true);
	        	//Replay Quiz
	    		Intent i = new Intent();
	    		// Returns the quiz item under the "result" extra with result code 1001, so the
	    		// caller can quiz the same word again.
	    		i.putExtra("result", resultData.item);
	    		activity.setResult(1001, i);
	    		activity.finish();
 			}
 		});
	}
	
	/**
	 * Today's date timestamp returns.
	 */
	public String getCurrentTimeStamp() {
	    // Uses the default locale and time zone, giving a four-digit year, two-digit month and
	    // two-digit day joined by hyphens.
	    SimpleDateFormat dateFormat = 
	    		new SimpleDateFormat("yyyy-MM-dd");
	    String today = dateFormat.format(new Date());
	    return today;
	}

	/**
	 * Show the given example text.
	 */
	private void showExample(String example) {
		PreferenceManager.getDefaultSharedPreferences(context);
		LinearLayout exampleContainer = 
				(LinearLayout)this.findViewById(R.id.layout_example_text);
		// Searches this view, which contains the inflated layout, so bind() must have run; old
		// example views are removed first so repeated calls do not stack them.
		exampleContainer.removeAllViewsInLayout();
		exampleContainer.setOrientation(LinearLayout.VERTICAL);

        // Counts each time examples are shown, then fills the container from the current item
        // through ThemeHelper and ExampleSection.
        AppSettings.increaseConjugationAbbreviationCount();
		ThemeHelper.populateExamples(exampleContainer, resultData.item);
        ExampleSection.show(activity, resultData.item);
	}
	
}

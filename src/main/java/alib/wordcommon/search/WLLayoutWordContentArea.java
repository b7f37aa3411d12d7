/*
 * A LinearLayout that shows one category item, either a word or a talk. A word shows its text,
 * pronunciation, grammar, short meaning, an optional image and a collapsible detail section with
 * examples. A talk shows an example sentence, an explanation and related words. Nothing is built
 * until init runs. init inflates the container, collects its children into WordContentViews, wires
 * click listeners, applies the theme and then binds the item. After that, the selected state of
 * the more-detail button is the expanded/collapsed flag: setDetailVisible writes it, and
 * toggleDetail reads it.
 */
package alib.wordcommon.search;

import alib.wordcommon.R;
import alib.wordcommon.common.WLLayoutLearnLevelButton;
import alib.wordcommon.common.WLLayoutTextViewContentHeader;
import alib.wordcommon.example.ExampleSection;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.model.content.TalkContent;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.tts.WebTtsPlayer;
import alib.wordcommon.util.FontStyler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.pridebex.base.FontHelper;

import lib.core.util.Prefs;
import lib.core.util.ToastUtils;
import lib.core.widget.DeepScrollView;

public class WLLayoutWordContentArea extends LinearLayout
{
	private Context context;
	private Activity activity;
    /**
     * Null until init. Every method that touches a view depends on init having run first.
     */
    private WordContentViews views;

    private View contentView;
    private CategoryItem categoryItem;
    /**
     * Filled lazily by get_word_db from Navigator.getSession, and read only through the
     * learn-level button's data source.
     */
    private CategoryNavigator wordDb;

    /**
     * When true, the word detail starts collapsed, and the first detail tap is used up by the
     * more-button check in toggleDetail.
     */
    public boolean compact;
    
    public WLLayoutWordContentArea(Context context) {
		this(context, null);
	}

	public WLLayoutWordContentArea(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflates nothing. Callers must call init before the view is used.
	 */
	public WLLayoutWordContentArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Order matters here. The fields must be set before WordContentViews is built, because its
	 * constructor reads context, activity and categoryItem. The views must exist before listeners,
	 * theme and binding touch them.
	 */
	public void init(Activity activity, Context context, boolean compact, CategoryItem categoryItem) {
		this.activity = activity;
		this.context = context;
		this.categoryItem = categoryItem;
        this.compact = compact;

		// Load the word content container
		RelativeLayout wordContentContainer = (RelativeLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.layout_word_common_content_container, null, false);
		// Inflated with a null parent, the container's own root layout params are not applied, so
		// MATCH_PARENT is set here in code.
		wordContentContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.contentView = wordContentContainer;
		this.addView(this.contentView);

		// Enumerate views
		views = new WordContentViews(contentView);

		// The listeners read categoryItem when clicked, not when set, so they follow the item
		// bound at click time.
		setClickListeners();
		// Apply themes
		applyTheme();

		// Labels are refreshed here, and bindItem then sets the selection for the current item.
		views.learnLevelButton.refreshLabels();

		bindItem();

	}

	private void setClickListeners() {
		views.openImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The image is fetched only when the open button is tapped, not during binding.
				Glide.with(context).load(categoryItem.item.main_image).into(views.mainImage);

				views.mainImage.setAdjustViewBounds(true);

				// Opening the image also dismisses the guide hint for good in this view.
				views.guideHand.setVisibility(View.GONE);  //surpass guide Layout

				views.openImageButton.setVisibility(View.GONE);
				views.closeImageButton.setVisibility(View.VISIBLE);

				views.mainImageFrame.setVisibility(View.VISIBLE);
				views.mainImage.setVisibility(View.VISIBLE);
			}
		});

		// Closing only hides the frame and image. The loaded image stays in the ImageView, so
		// reopening reloads it into the same view.
		views.closeImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				views.closeImageButton.setVisibility(View.GONE);
				views.openImageButton.setVisibility(View.VISIBLE);

				views.mainImage.setVisibility(View.GONE);
				views.mainImageFrame.setVisibility(View.GONE);
			}
		});

		views.moreDetailButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDetail(v);
			}
		});

		views.bookmarkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toggleBookmark(arg0);
			}
		});

		views.reportErrorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Navigator.showErrorReportDialog(activity, categoryItem);
			}
		});

        views.talkExampleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // Casts the content to TalkContent, so this listener assumes the bound item is a
                // talk.
                String example = ((TalkContent) categoryItem.item.getContent()).example;
                WebTtsPlayer.getInstance().speak(example);
            }
        });
	}


    /**
     * Lazy lookup: the first call caches the session, and later calls return the cached one.
     */
    private CategoryNavigator get_word_db()
    {
    	if( wordDb == null )
    		wordDb = Navigator.getSession();
    	
    	return wordDb;
    }
    

	private void updateBookmarkState() {
		// Bookmark status is looked up by item_id, and the icon's selected state mirrors it.
		boolean added = Navigator.isBookmarked(this.context, this.categoryItem.item_id);
		views.bookmarkIcon.setSelected(added);
	}
	private void showUnlockPrompt()
	{

	}
	
	
    /**
     * Exactly one container is shown for WORD or TALK. Any other type hides both and skips content
     * binding, but the learn level and bookmark state are still refreshed.
     */
    private void bindItem()
    {
    	Item item = this.categoryItem.item;
        Item.ItemType type = this.categoryItem.item.itemType();
        
        views.wordItemContainer.setVisibility( type == Item.ItemType.WORD ? View.VISIBLE : View.GONE );
        views.talkItemContainer.setVisibility( type == Item.ItemType.TALK ? View.VISIBLE : View.GONE );
        
        switch( type )
        {
        case WORD:
            bindWordView();
        	break;
        case TALK:
            bindTalkView();
        	break;
        }

		views.learnLevelButton.updateSelection(categoryItem);
        updateBookmarkState();
    }
    
    /**
     * Starts from a fixed image state: open button shown, close button, frame and guide hidden.
     * The guide reappears only for a beginner category when AppPrefs.shouldShowGuide is true.
     */
    private void bindWordView()
    {        
        views.openImageButton.setVisibility(View.VISIBLE);

        views.closeImageButton.setVisibility(View.GONE);
        views.mainImageFrame.setVisibility(View.GONE);
        views.guideHand.setVisibility(View.GONE);
        if( categoryItem.category.is_beginner_category() )
        {
        	views.guideHand.setVisibility( AppPrefs.shouldShowGuide() ? View.VISIBLE : View.GONE );
        }
		// With an image, the open button and frame show and the more-detail button hides. Without
		// one, the open button hides and more-detail shows. For example, an empty main_image gives
		// only the more-detail button.
		if (!TextUtils.isEmpty(this.categoryItem.item.main_image)) {
			views.openImageButton.setVisibility(View.VISIBLE);
			views.mainImageFrame.setVisibility(View.VISIBLE);
			views.moreDetailButton.setVisibility(View.GONE);
		} else {
			views.openImageButton.setVisibility(View.GONE); // hiding image arrow
			views.moreDetailButton.setVisibility(View.VISIBLE);
		}
    	
                
        WordContent content = (WordContent)this.categoryItem.item.getContent();
        
        boolean showEng = Navigator.getProgress().isEngVoiceEnabled();
        boolean hasUsaVoice = !TextUtils.isEmpty(content.voice_usa);
        boolean hasGrammar = !TextUtils.isEmpty(content.grammer);
        
        this.views.wordText.setText(content.word);

        views.conciseDisplayContainer.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the row's space when the item has no US pronunciation.
        views.voiceUsaContainer.setVisibility(hasUsaVoice ? View.VISIBLE : View.INVISIBLE);
        // The setting_voice_type preference defaults to us, and only an exact uk picks the other
        // pronunciation field.
        if(Prefs.getString("setting_voice_type", "us").compareTo("uk") == 0)
				views.voiceUsaText.setText(R.string.voice_usa_format + " " + content.voice_eng == null ? "" : (content.voice_eng));
			else
				views.voiceUsaText.setText(R.string.voice_usa_format + " " + content.voice_usa == null ? "" : (content.voice_usa));
        

		// The second pronunciation line appears only when the progress setting enables it.
		if(showEng)
		{
			views.voiceEngText.setVisibility(View.VISIBLE);
			views.voiceEngText.setText(R.string.voice_eng_format + " " + content.voice_eng == null ? "" : (content.voice_eng));
		}
		else
			views.voiceEngText.setVisibility(View.GONE);
        
        // The container hides when grammar is empty, but the text is still set from
        // conciseGrammer.
        views.grammarContainer.setVisibility(hasGrammar ? View.VISIBLE : View.GONE);
        views.grammarText.setText(content.conciseGrammer());
        views.conciseText.setText(content.conciseForDisplay());
        
        // Start with the detail collapsed
        this.setDetailVisible(false);
        
        // Tapping the word reads the current item's word aloud through the shared web TTS player.
        views.wordContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = ((WordContent)categoryItem.item.getContent()).word;
                WebTtsPlayer.getInstance().speak(word);
            }
        });
        
        // Expand the detail unless in compact mode
		if( !this.compact )
		{
			// The detail was just collapsed, so the button is unselected and this call expands it
			// and binds the examples. With compact false, the more-button check in toggleDetail
			// never fires here.
			this.toggleDetail(null);
		}


    }
    
    /**
     * Talk items always start with the detail section open, unlike words.
     */
    private void bindTalkView()
    {
		PreferenceManager.getDefaultSharedPreferences(this.context);
        TalkContent content = ((TalkContent)this.categoryItem.item.getContent());
        
        this.setDetailVisible(true);
        
		views.talkExampleText.setText(content.example);
		views.talkExplanationText.setText(content.explanation);
		// The words line is hidden when empty but is still given the (empty) text.
		views.talkWordsText.setVisibility(TextUtils.isEmpty(content.words) ? View.GONE : View.VISIBLE);
		views.talkWordsText.setText(content.words);
        views.talkNotifyArea.setVisibility( View.VISIBLE );
        
    }
    
    
    
    /**
     * The more-detail label shows only while collapsed. The example container and report button
     * follow the visible flag.
     */
    private void setDetailVisible(boolean visible)
    {
        if ( !visible )
        {
    		views.moreDetailText.setVisibility(View.VISIBLE);
            views.moreDetailButton.setSelected(false);
        }
        else
        {
    		views.moreDetailText.setVisibility(View.GONE);
            views.moreDetailButton.setSelected(true);
        }
        
        views.exampleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		views.reportErrorButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Fills the expanded word detail from the item's content. Any exception is printed and leaves
     * the views as far as they were set.
     */
    private void bindWordDetail( final Item item )
    {
    	try {

			WordContent content = ((WordContent) item.getContent());
			if ( !(content.grammer==null || content.grammer=="") )
			{
				// Overwrites content.grammer on the item's content object itself, so the converted
				// text stays on that object for later binds.
				content.grammer = content.grammer_string(5);
			}

			views.grammarContainer.setVisibility(TextUtils.isEmpty(content.grammer) ? View.GONE : View.VISIBLE);
			views.grammarText.setText(content.grammer);

			views.conciseDisplayContainer.setVisibility(View.VISIBLE);
			// Content examples arrangement by MAX_EXAMPLE
			String examples = content.examples( WordContent.MAX_EXAMPLE, false);

			// The container hides when the built examples string is empty, but showExamples still
			// runs and fills the example area.
			views.exampleContainer.setVisibility(TextUtils.isEmpty(examples) ? View.GONE : View.VISIBLE);
			showExamples(examples);

			views.reportErrorButton.setVisibility( View.VISIBLE );
		}catch (Exception e)
		{
			e.printStackTrace();
		}
    }

	private void showExamples(String examples) {
		PreferenceManager.getDefaultSharedPreferences(this.context);
		// Old example views are cleared first, so repeated expansions do not stack examples.
		views.exampleTextContainer.removeAllViewsInLayout();
		views.exampleTextContainer.setOrientation(LinearLayout.VERTICAL);

		// The example rows are built from categoryItem by ThemeHelper, not from the passed string.
		ThemeHelper.populateExamples(views.exampleTextContainer, categoryItem);

		ExampleSection.show(activity, categoryItem);
	}

	void toggleBookmark(View v)
	{

		// Plays the click feedback on the bookmark button before the toggle result comes back.
		FontStyler.playClickFeedback(context, views.bookmarkButton);


		// ADDED and DELETED set the icon to match. ALREADY_EXISTS only shows a toast and leaves
		// the icon unchanged. The quizEnabled flag is not read.
		Navigator.toggleBookmark(context, this.categoryItem.item, new Navigator.BookmarkCallback() {
			@Override
			public void onBookmarkResult(boolean quizEnabled, Navigator.BookmarkResult result) {
				switch (result) {
					case ADDED:
						ToastUtils.showTopToast(WLLayoutWordContentArea.this.context, R.string.bookmark_saved);
						views.bookmarkIcon.setSelected(true);
						break;
					case DELETED:
						ToastUtils.showTopToast(WLLayoutWordContentArea.this.context, R.string.bookmark_delete);
						views.bookmarkIcon.setSelected(false);
						break;
					case ALREADY_EXISTS:
						ToastUtils.showTopToast(WLLayoutWordContentArea.this.context, R.string.bookmark_already);
						break;
				}
			}
		});

	}

    void toggleDetail( View v )
    {
		// In compact mode the first tap only records that the more button was clicked and returns,
		// so the detail opens from the second tap on. The flag lives in AppPrefs, so this happens
		// once, not once per view.
		if (this.compact && !AppPrefs.isMoreButtonClicked()) {
			AppPrefs.markMoreButtonClicked();
			showUnlockPrompt();
			return;
		}

		Item item = this.categoryItem.item;
        
        // The button's selected state, set by setDetailVisible, is the only record of whether the
        // detail is open.
        boolean detailVisible = views.moreDetailButton.isSelected();
        
		if (detailVisible)
		{
			setDetailVisible(false);
		} 
		else
		{
			setDetailVisible(true);

	        switch( item.itemType() )
	        {
	        case TALK:
	        	// Talks bind nothing here beyond the onItemBound hook, because bindTalkView
	        	// already filled their detail.
	        	onItemBound(item);
	            // Both branches scroll the item's container into view, passing 300 to
	            // DeepScrollView.
	            views.scrollView.scrollToView(views.talkItemContainer, 300);
	            break;
	        default:
	        	// Word detail is rebuilt on every expansion, not only the first.
	        	bindWordDetail(item);
	        	views.scrollView.scrollToView( views.wordItemContainer, 300 );
	        	break;
	        }
		}
    }
    
  //For Theme display  
    public void applyTheme()
    {
		// Word text size comes from the setting_word_word_font_size preference, with a resource
		// default.
		FontStyler.applyFontSize(views.wordText, "setting_word_word_font_size", R.string.setting_word_word_font_size_value);

		views.exampleHeader.applyThemeFromSettings();

		views.learnLevelButton.applyIcons();
		views.learnLevelButton.applyBackground();

		// Background, pronunciation, meaning, guide and talk explanation colors switch between
		// fixed dark and light values.
		if(ThemeHelper.isDarkTheme())
		{
			views.baseLayout.setBackgroundColor(Color.parseColor("#212121"));
			views.voiceUsaText.setTextColor(getResources().getColor(R.color.ntheme_main_tts_text_dark));
			views.voiceEngText.setTextColor(getResources().getColor(R.color.ntheme_main_tts_text_dark));
			views.conciseText.setTextColor(getResources().getColor(R.color.ntheme_main_text_mean_dark));
			views.guideTriangle.setImageResource(R.drawable.triangle_bk);
			views.guideBubble.setBackgroundResource(R.drawable.selector_word_board_description_bubble_black);
			views.guideText1.setTextColor(Color.parseColor("#cdcdcd"));
			views.guideText2.setTextColor(Color.parseColor("#cdcdcd"));
			views.talkExplanationText.setTextColor(getResources().getColor(R.color.ntheme_main_text_mean_dark));

		}else
		{
			views.baseLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
			views.voiceUsaText.setTextColor(getResources().getColor(R.color.ntheme_main_tts_text_light));
            views.voiceEngText.setTextColor(getResources().getColor(R.color.ntheme_main_tts_text_light));
			views.conciseText.setTextColor(getResources().getColor(R.color.ntheme_main_text_mean_light));
			views.guideTriangle.setImageResource(R.drawable.triangle_lit);
			views.guideBubble.setBackgroundResource(R.drawable.selector_word_board_description_bubble_light);
			views.guideText1.setTextColor(Color.parseColor("#6a7584"));
			views.guideText2.setTextColor(Color.parseColor("#6a7584"));
			views.talkExplanationText.setTextColor(getResources().getColor(R.color.ntheme_main_text_mean_light));
		}


		// These resources come from ThemeHelper for either theme, so they are set after the
		// dark/light branch.
		views.bookmarkIcon.setImageResource(ThemeHelper.getBookmarkClipBackground());

		views.wordText.setTextColor(ThemeHelper.getMainWordColor());
		views.talkExampleText.setTextColor(ThemeHelper.getMainWordColor());

		views.voiceUsaIcon.setImageResource(ThemeHelper.getTtsButtonBackground());
		views.talkVoiceIcon.setImageResource(ThemeHelper.getTtsButtonBackground());
	}

    /**
     * Empty here. toggleDetail calls it when a talk item expands, and subclasses can override it.
     */
    public void onItemBound(Item item)
    {
    	
    }

    /**
     * An inner class, so it reads the outer context, activity and categoryItem. That is why init
     * sets those fields before building it.
     */
    class WordContentViews {
        // Word Item View
        public RelativeLayout wordItemContainer;
        
		public LinearLayout wordContainer;  
		public TextView wordText;
        public LinearLayout voiceUsaContainer;
        public TextView voiceUsaText;
		public TextView voiceEngText;
        public LinearLayout voiceUsaButton;
		public ImageView voiceUsaIcon;

		public LinearLayout conciseContainer;
		public LinearLayout grammarContainer;
		public TextView grammarText;
		public LinearLayout conciseDisplayContainer;
        public TextView conciseText;
        
        public LinearLayout openImageButton;
        public TextView openImageText;
		public RelativeLayout guideHand;
		public ImageView guideTriangle;
		public LinearLayout guideBubble;
		public TextView guideText1;
		public TextView guideText2;

        public LinearLayout closeImageButton;
        public TextView closeImageText;
        
		public FrameLayout mainImageFrame;
		public ImageView mainImage;
		
		public LinearLayout moreDetailButton;
		public TextView moreDetailText;

		public LinearLayout exampleContainer;
		public WLLayoutTextViewContentHeader exampleHeader;

        public  LinearLayout exampleTextContainer;
        public LinearLayout reportErrorButton;
        public TextView reportErrorText;
        
        
        
        // Talk item view
        public RelativeLayout talkItemContainer; 
		public LinearLayout talkExampleContainer;
        public TextView talkExampleText;
		public ImageView talkVoiceIcon;

		public LinearLayout talkExplanationContainer;
        public TextView talkExplanationText;
        public LinearLayout talkWordsContainer;
        public TextView talkWordsText;
		
        public LinearLayout talkNotifyArea;
		public TextView talkReportErrorText;


		// Action Area
		public RelativeLayout bookmarkButton;
		public ImageView bookmarkIcon;
		
		public WLLayoutLearnLevelButton learnLevelButton;

		public RelativeLayout baseLayout;


		public DeepScrollView scrollView;
        
        /**
         * Looks up every child by id in the inflated container, then sets up the example header,
         * the learn-level button and the fonts.
         */
        public WordContentViews(View containerView) {
        	
        	this.baseLayout = (RelativeLayout) containerView.findViewById(R.id.layout_base_background);
        	

        	this.scrollView = (DeepScrollView) containerView.findViewById(R.id.deep_scroll_view);
        	this.bookmarkButton = (RelativeLayout) containerView.findViewById(R.id.button_bookmark_clip);
			this.bookmarkIcon = (ImageView) containerView.findViewById(R.id.imageview_button_bookmark_clip);
        	
            //Word View
            this.wordItemContainer = (RelativeLayout) containerView.findViewById(R.id.wd_word_item_container);
			this.wordContainer = (LinearLayout)containerView.findViewById(R.id.wd_word_container);
			this.wordText = (TextView) containerView.findViewById(R.id.wd_word_text);
			this.voiceUsaContainer = (LinearLayout) containerView.findViewById(R.id.wd_voice_usa_container);
			this.voiceUsaText = (TextView) containerView.findViewById(R.id.wd_voice_usa_text);
			this.voiceUsaButton = (LinearLayout) containerView.findViewById(R.id.button_voice_usa);
			this.voiceUsaIcon = (ImageView) containerView.findViewById(R.id.image_button_voice_usa);
			this.voiceEngText = (TextView) containerView.findViewById(R.id.wd_voice_2_text);

			this.conciseContainer = (LinearLayout) containerView.findViewById(R.id.wd_all_concise_container);
			this.grammarContainer = (LinearLayout) containerView.findViewById(R.id.wd_grammer_container);
			this.grammarText = (TextView) containerView.findViewById(R.id.wd_grammer_text);
			
			this.conciseDisplayContainer = (LinearLayout) containerView.findViewById(R.id.wd_concise_container);
			this.conciseText = (TextView) containerView.findViewById(R.id.wd_concise_text);
			
			this.openImageButton = (LinearLayout) containerView.findViewById(R.id.mainImageView_open);
			this.openImageText = (TextView) containerView.findViewById(R.id.textview_main_image_open);

			this.guideHand = (RelativeLayout) containerView.findViewById(R.id.guide_hand);
			this.guideTriangle = (ImageView) containerView.findViewById(R.id.imageview_triangle_guide_hand);
			this.guideBubble = (LinearLayout) containerView.findViewById(R.id.bubble_guide_hand);
			this.guideText1 = (TextView) containerView.findViewById(R.id.textview_guide_hand1);
			this.guideText2 = (TextView) containerView.findViewById(R.id.textview_guide_hand2);


			this.closeImageButton = (LinearLayout) containerView.findViewById(R.id.mainImageView_close);
			this.closeImageText = (TextView) containerView.findViewById(R.id.textview_main_image_close);
			
			this.mainImageFrame = (FrameLayout) containerView.findViewById(R.id.mainImageView);
			this.mainImage = (ImageView) containerView.findViewById(R.id.mainImage);
			
			this.moreDetailButton = (LinearLayout) containerView.findViewById(R.id.button_more_detail);
			this.moreDetailText = (TextView) containerView.findViewById(R.id.button_more_detail_textview);


			this.exampleContainer = (LinearLayout) containerView.findViewById(R.id.wd_example_container);
			this.exampleHeader = (WLLayoutTextViewContentHeader) containerView.findViewById(R.id.layout_textview_contentheader_example);
			// The example header needs the outer context, so it is inflated here while the view
			// references are being collected.
			this.exampleHeader.inflateHeader(context, getResources().getString(R.string.quiz_result_detail_example_start_text));
			this.exampleTextContainer = (LinearLayout) containerView.findViewById(R.id.layout_example_text);
			this.reportErrorButton = (LinearLayout) containerView.findViewById(R.id.button_report_error);
			this.reportErrorText = (TextView) containerView.findViewById(R.id.textview_button_report_error);
			
			
	        // Talk View
			this.talkItemContainer = (RelativeLayout) containerView.findViewById(R.id.wd_talk_item_container);
			this.talkExampleContainer = (LinearLayout) containerView.findViewById(R.id.wd_talk_example_container);
	        this.talkExampleText = (TextView) containerView.findViewById(R.id.wd_talk_example_sentence);
			this.talkVoiceIcon = (ImageView) containerView.findViewById(R.id.image_button_voice_for_talk);
	
			this.talkExplanationContainer = (LinearLayout) containerView.findViewById(R.id.wd_talk_explanation_container);
	        this.talkExplanationText = (TextView) containerView.findViewById(R.id.wd_talk_explanation_text);
	        this.talkWordsContainer = (LinearLayout) containerView.findViewById(R.id.wd_talk_words_container);
	        this.talkWordsText = (TextView) containerView.findViewById(R.id.wd_talk_words_text);
	        this.talkNotifyArea = (LinearLayout) containerView.findViewById(R.id.wd_talk_notify_area);
			this.talkReportErrorText = (TextView) containerView.findViewById(R.id.textview_button_report_error_talk);


			this.learnLevelButton = (WLLayoutLearnLevelButton) containerView.findViewById(R.id.layout_learnlevel_button);
			// The data source reads the word book and category at call time, so the learn-level
			// button always sees the current fields.
			this.learnLevelButton.setUp(activity, new WLLayoutLearnLevelButton.LearnLevelDataSource() {
				@Override public CategoryNavigator getWordBook() { return get_word_db(); }
				@Override public CategoryItem getCategory() { return categoryItem; }
			});
			
			this.setupFonts();

        }
        
		private void setupFonts() {
			FontHelper.setTextStyle(this.wordText, 4);
			FontHelper.setTextStyle(talkExampleText, 4);
			// The same bold asset font is applied to the more-detail, close-image and open-image
			// labels.
			FontHelper.setFontFromAsset(WLLayoutWordContentArea.this.context, this.moreDetailText, "font/Quicksand-Bold.ttf");
			FontHelper.setFontFromAsset(WLLayoutWordContentArea.this.context, this.closeImageText, "font/Quicksand-Bold.ttf");
			FontHelper.setFontFromAsset(WLLayoutWordContentArea.this.context, this.openImageText, "font/Quicksand-Bold.ttf");
			
		}
    }
 
    
 
}

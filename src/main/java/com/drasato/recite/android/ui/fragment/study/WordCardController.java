/*
 * Fills a word-card layout with one word's content. loadWordData queries the DAOs and WordManager2
 * into fields and onto the word model, bindWordContent then renders each section, and
 * applyMnemonicsAndSentences later merges server mnemonics, sentences, notes and a video cover
 * into the same views. Most sections are gated by isTypeVisible and are built on first use by
 * inflating a ViewStub, caching the inflated view and clearing and refilling a content panel.
 * loadWordData must run before bindWordContent, or the sections that read briefdefMap, sentences,
 * collocationMap and anagramMap find null and stay hidden. The user's own mnemonics and notes can
 * be edited or deleted through popups, confirm dialogs and WordNoteApi callbacks, and release
 * drops views, data and the context.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.dictionary.SearchWordActivity;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.android.ui.activity.study.PickWordDetailActivity;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.android.ui.activity.study.WordErrorShowActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.android.ui.views.widget.pickWord.PickWordView;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dao.BriefdefDao;
import com.drasato.recite.dao.MethodDao;
import com.drasato.recite.dao.SentenceDao;
import com.drasato.recite.dao2.WordMethodDao;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.DeckManager;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.service.WordNoteApi;
import com.drasato.recite.models.dto.UserMethodDto;
import com.drasato.recite.models.model.AnagramModel;
import com.drasato.recite.models.model.BaseVideoModel;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.DeckDisplaySwitchModel;
import com.drasato.recite.models.model.GrammarModel;
import com.drasato.recite.models.model.MethodModel;
import com.drasato.recite.models.model.PictureModel;
import com.drasato.recite.models.model.RootModel;
import com.drasato.recite.models.model.SentenceModel;
import com.drasato.recite.models.model.WordCollocationModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.MethodSingleModel;
import com.drasato.recite.models.vmodel.MnemonicsAndSentenceParseModel;
import com.drasato.recite.models.vmodel.NoteModel;
import com.drasato.recite.models.vmodel.SentenceNetModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.models.vmodel.UserModel;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.TextStyleResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.WordCategories;
import com.drasato.recite.util.image.GlideUtils;
import com.drasato.recite.download2.SoundDownloadTask;

import com.drasato.recite.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 负责发音和单词内容的显示
 */
@NBSInstrumented
public class WordCardController implements View.OnClickListener {

    /**
     * Host context. It is cast to specific activity types in refreshHostActivity, saveMethodAsync
     * and loadPicture, and set to null by release, which makes the null-checking show and load
     * methods return early.
     */
    Context context;
    /**
     * Card layout holding the ViewStubs and fixed views that every section lookup starts from. It
     * is nulled by release.
     */
    private View parentView;
    /**
     * Inflated root section, shared by showRootDetails and showRootWords so that whichever runs
     * first inflates the stub and the other reuses it.
     */
    View rootPanel;
    /**
     * This and the section views below stay null until their show method finds data. They then
     * hold the inflated stub, because a ViewStub is removed from the layout once inflated and
     * cannot be found and inflated a second time.
     */
    private View choose6View;
    private View synonymView;
    private View derivativeView;
    private View confusingView;
    private View associatedView;
    private View examGrammarView;
    private View commonGrammarView;
    private View publicGrammarView;
    private View discriminateGrammarView;
    private View matchCollocationView;
    private View groupCollocationView;
    private View phraseCollocationView;
    private View allusionCollocationView;
    private View expansionCollocationView;
    private View enBriefdefView;
    /**
     * Expand/collapse label of the English-definition section. It is looked up once, and its click
     * listener is this controller, whose onClick recognises it by id.
     */
    private TextView expandView;
    /**
     * Note container, looked up lazily inside noteView the first time notes are shown.
     */
    private LinearLayout notePanel;
    private View sentenceView;
    private LinearLayout unusedPanel;
    private View methodView;
    /**
     * Container inside methodView that showMethods clears and refills. It is assigned at the
     * moment methodView is inflated.
     */
    private LinearLayout methodPanel;
    /**
     * Currently active sound button. setSoundBtn resets the previous one before replacing it,
     * stopSound resets it, and release frees it.
     */
    private SoundBtnView soundBtn;
    /**
     * Image area inflated by showImage from its stub on first use.
     */
    private View promptView;

    /**
     * User settings. They are read only in bindWordContent, to take the initial English-definition
     * expand state.
     */
    private SetModel setModel;
    /**
     * The displayed word. The load methods cache related words, grammar, frequency and emphasis on
     * this model, and the show methods read them back from it.
     */
    WordModel word;
    /**
     * Built-in mnemonics from MethodDao. loadMethods creates the list if needed and appends query
     * results to whatever it already holds.
     */
    private List<MethodModel> officialMethods;
    /**
     * User-shared mnemonics. loadMethods fills them from the local table,
     * applyMnemonicsAndSentences replaces them with the server list, and handleMethodMessage
     * appends to them. While the list is null, deleteMethod, showEditMethodDialog and updateMethod
     * return immediately.
     */
    List<MethodSingleModel> userMethods;
    /**
     * Flattened sentence list that showSentences renders. loadSentences rebuilds it from the local
     * grouped query, and showUserSentences prepends the server sentences to it.
     */
    private ArrayList<SentenceModel> sentences;

    /**
     * User sentences returned by the server. showUserSentences converts them into SentenceModel
     * entries at the front of sentences.
     */
    List<SentenceNetModel> netSentences;
    /**
     * Pictures for the word. loadPicture uses only the first entry.
     */
    private List<PictureModel> pictures;

    /**
     * Brief definitions keyed by BriefDefType code. It is loaded only when the Chinese or the
     * English definitions are visible, so both definition show methods must tolerate null.
     */
    private HashMap<Integer, List<BriefdefModel>> briefdefMap;
    /**
     * Words sharing this word's root. They are filled by the background root task and rendered by
     * showRootWords.
     */
    List<WordModel> rootWords;
    /**
     * Collocations keyed by CollocationType code. The collocation show methods return when this is
     * null.
     */
    private HashMap<Integer, List<WordCollocationModel>> collocationMap;
    /**
     * Word forms keyed by AnagramType code. showAnagrams builds one line of text from it.
     */
    private HashMap<Integer, List<AnagramModel>> anagramMap;
    /**
     * Expand state of the English definitions. setModel, setShowEnParaphrase and onClick change
     * it, and showEnBriefdef reads it.
     */
    private boolean showEnParaphrase; //是否显示英文释义
    /**
     * Edit dialog most recently opened for a mnemonic or a note. Both editors assign this same
     * field.
     */
    Dialog memoryDialog;
    /**
     * Per-deck content switches consulted by isTypeVisible. Replacing them with setDisplaySwitches
     * affects only the sections rendered after the change.
     */
    private ArrayList<DeckDisplaySwitchModel> displaySwitches;
    /**
     * 点击单词后显示弹窗的控件
     */
    PickWordView pickWordView;

    /**
     * Fragment handler. WordQueryTask posts its lookup result to it from a worker thread.
     */
    private WordCardItemFragment.WordCardHandler uiHandler;


    /**
     * Video section, inflated by showVideo only for words that have video models. Its presence is
     * one of the four conditions that keep the "more" panel visible.
     */
    private View videoView;
    /**
     * Server notes. Positions in this list are passed through the note popup, the edit dialog and
     * the delete path and used directly as indexes into it.
     */
    List<NoteModel> notes;
    /**
     * Progress dialog created by showLoading. dismissLoading closes it at the start of searchWord.
     */
    private Dialog loadingDialog;
    /**
     * Note section, inflated by showNotes on first use. It is hidden again when the note list
     * becomes empty.
     */
    private View noteView;

    /**
     * Callback handed to the SoundDownloadTask that playSound starts when a sentence's audio is
     * not cached.
     */
    private FileSelectListener soundCallback = new SoundDownloadCallback(this);

    /**
     * One listener shared by the PickWordView instances this class creates or wires, so that
     * picking a word in any section goes to the same handler.
     */
    private PickWordView.OnWordSelectListener wordSelectListener = new PickWordListener(this);


    /**
     * Only stores references. Nothing is queried or inflated until loadWordData and
     * bindWordContent are called.
     */
    public WordCardController(Context context, View parentView, WordModel word,
                              ArrayList<DeckDisplaySwitchModel> displaySwitches,
                              WordCardItemFragment.WordCardHandler uiHandler, SetModel setModel) {
        this.context = context;
        this.parentView = parentView;
        this.word = word;
        this.displaySwitches = displaySwitches;
        this.uiHandler = uiHandler;
        this.setModel = setModel;
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void prepare() {

    }

    /**
     * 展现单词词根
     */
    private void showRootDetails() {
        if (null == word) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.ROOT.getCode())) {
            return;
        }

        // Logs the parent view reference for debugging; the log has no effect on rendering.
        Logger.debug("mylog", "mParentView============================" + parentView);
        // A missing root model leaves rootId at 0, which the next check treats as having no root.
        RootModel rootModel = word.getRootModel();
        int rootId = 0;
        if (null != rootModel) {
            rootId = rootModel.getId();
        }

        // Only a positive id counts as a root. For an id of 0 or below the section is not inflated
        // and no background lookup starts.
        if (rootId > 0) {
            // showRootWords may already have inflated the stub. Reusing rootPanel avoids a second
            // inflate of a stub that is no longer in the layout.
            if (null == rootPanel) {
                ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_root_panel);
                rootPanel = vb.inflate();
            }

            // The root text and its definition are PickWordViews, so words inside them can be
            // picked through the shared listener.
            PickWordView txtviewRoot = (PickWordView) rootPanel.findViewById(R.id.txtview_root);
            txtviewRoot.setText(word.getRootModel().getRoot());
            txtviewRoot.setOnWordSelectListener(wordSelectListener);

            PickWordView txtviewRootDef = (PickWordView) rootPanel.findViewById(R.id.txtview_root_def);
            txtviewRootDef.setText(word.getRootModel().getDefinition());
            txtviewRootDef.setOnWordSelectListener(wordSelectListener);

            // Starts the background lookup of words sharing this root. Its result is shown later
            // by showRootWords, not here.
            loadRootDetails();
        }
    }

    /**
     * 加载单词数据，包括释义，助记法，例句等内容
     */
    public void loadWordData() {
        if (null == word) {
            return;
        }

        // The queries below are keyed by this word id and deck id pair.
        int wordId = word.getId();
        int deckId = word.getVocabularyId();

        /* 常用度 */
        if (isTypeVisible(WordCategories.WordContentType.FREQUENCY.getCode())) {
            // Frequency and emphasis are stored on the word model itself rather than in fields of
            // this controller.
            loadFrequency();
        }

        /* 强调标记 */
        if (isTypeVisible(WordCategories.WordContentType.EMPHASIS.getCode())) {
            loadEmphasis();
        }

        /* 相关词汇 */
        if (isTypeVisible(WordCategories.WordContentType.RELATE_WORD_ANTONYM.getCode())
                || isTypeVisible(WordCategories.WordContentType.RELATE_WORD_ASSOCIATED.getCode())
                || isTypeVisible(WordCategories.WordContentType.RELATE_WORD_CHOOSE6.getCode())
                || isTypeVisible(WordCategories.WordContentType.RELATE_WORD_CONFUSABLE.getCode())
                || isTypeVisible(WordCategories.WordContentType.RELATE_WORD_DERIVATIVE.getCode())
                || isTypeVisible(WordCategories.WordContentType.RELATE_WORD_NEAR.getCode())
                || isTypeVisible(WordCategories.WordContentType.RELATE_WORD_SYNONYMS.getCode())) {
            // One load covers all seven related-word sections and runs if any one of their
            // switches is on. The show methods then pick their group out of the cached map.
            loadRelateWords();
        }

        /* 语法 */
        if (isTypeVisible(WordCategories.WordContentType.GRAMMAR_COMMON.getCode())
                || isTypeVisible(WordCategories.WordContentType.GRAMMAR_DISCRIMINATE.getCode())
                || isTypeVisible(WordCategories.WordContentType.GRAMMAR_PUBLIC.getCode())
                || isTypeVisible(WordCategories.WordContentType.GRAMMAR_TESTING.getCode())) {
            // One load fills the grammar map for all four grammar sections, cached on the word
            // model.
            loadGrammar();
        }

        /* 记忆法 */
        loadMethods();

        /* 例句 */
        if (isTypeVisible(WordCategories.WordContentType.SENTENCES_COMMON.getCode())
                || isTypeVisible(WordCategories.WordContentType.SENTENCES_COLLINS.getCode())
                || isTypeVisible(WordCategories.WordContentType.SENTENCES_JI_JING.getCode())
                || isTypeVisible(WordCategories.WordContentType.SENTENCES_TPO.getCode())
                || isTypeVisible(WordCategories.WordContentType.SENTENCES_TRUE.getCode())) {
            // Rebuilds sentences from the local database, replacing any earlier list, including
            // user sentences prepended by showUserSentences.
            loadSentences();
        }

        /* 英文释义、中文释义 */
        if (isTypeVisible(WordCategories.WordContentType.BRIEFDEF_EN.getCode())
                || isTypeVisible(WordCategories.WordContentType.BRIEFDEF_CN.getCode())) {
            // The map holds both languages. It stays null when neither is visible, which makes
            // showChineseBriefdef and showEnBriefdef skip their sections.
            briefdefMap = new BriefdefDao().getBriefdefMap(wordId, deckId);
        }

        /* 图片 */
        if (isTypeVisible(WordCategories.WordContentType.PICTURES.getCode())) {
            // Only the first picture is used later, by loadPicture. The list is left null when the
            // picture switch is off.
            pictures = WordManager2.getInstance().getPictures(wordId, deckId);
        }

        /* 搭配 */
        if (isTypeVisible(WordCategories.WordContentType.COLLOCATION_MATCH.getCode())
                || isTypeVisible(WordCategories.WordContentType.COLLOCATION_GROUP.getCode())
                || isTypeVisible(WordCategories.WordContentType.COLLOCATION_PHRASE.getCode())
                || isTypeVisible(WordCategories.WordContentType.COLLOCATION_EXPANSION.getCode())
                || isTypeVisible(WordCategories.WordContentType.COLLOCATION_ALLUSION.getCode())) {
            // collocationMap stays null when all five collocation switches are off, and the five
            // collocation show methods then return at their null check.
            collocationMap = WordManager2.getInstance().getCollocations(wordId, deckId);
        }

        /* 词形变形 */
        if (isTypeVisible(WordCategories.WordContentType.ANAGRAM_SINGULAR.getCode())
                || isTypeVisible(WordCategories.WordContentType.ANAGRAM_PLURAL.getCode())
                || isTypeVisible(WordCategories.WordContentType.ANAGRAM_PRETERITE.getCode())
                || isTypeVisible(WordCategories.WordContentType.ANAGRAM_PARTICIPLE.getCode())
                || isTypeVisible(WordCategories.WordContentType.ANAGRAM_PRESENT.getCode())
                || isTypeVisible(WordCategories.WordContentType.ANAGRAM_COMPARATIVE.getCode())
                || isTypeVisible(WordCategories.WordContentType.ANAGRAM_HIGHEST.getCode())) {
            // anagramMap stays null when all seven form switches are off, and showAnagrams then
            // returns before building text.
            anagramMap = WordManager2.getInstance().getAnagrams(wordId, deckId);
        }

    }

    /**
     * 展现接口返回的助记法、例句和笔记
     *
     * @param mMnemonicsAndSentenceModel
     */
    public void applyMnemonicsAndSentences(MnemonicsAndSentenceParseModel.MnemonicsAndSentenceModel mMnemonicsAndSentenceModel) {
        // A null model leaves previously loaded data and views unchanged.
        if (null != mMnemonicsAndSentenceModel) {
            // Replaces the locally loaded user mnemonics with the server list. A method added
            // earlier through handleMethodMessage stays in the list only if the server returns it.
            userMethods = mMnemonicsAndSentenceModel.getMnemonics();
            netSentences = mMnemonicsAndSentenceModel.getSentences();
            notes = mMnemonicsAndSentenceModel.getNotes();

            //显示视频
            String imgUrl = mMnemonicsAndSentenceModel.getCoverThumbnail();
            // When the server gives no cover thumbnail, the word's own image URL is used. Either
            // way it is passed to showVideo as a remote URL, not a local path.
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = word.getWordImgUrl();
            }
            // showVideo returns early for words without video models, so the URL may go unused.
            showVideo(imgUrl, false);
            // Re-renders the mnemonics with the new userMethods merged with the local
            // officialMethods. Sentences and notes are then rendered from the fields just
            // assigned.
            showMethods();
            showUserSentences();
            showNotes();
        }
    }

    /**
     * 显示单词卡各项内容
     */
    public void bindWordContent() {

        // Without a setModel, the expand flag keeps its current value: false for a new controller,
        // or whatever setShowEnParaphrase last set.
        if (null != setModel) {
            showEnParaphrase = setModel.isShowEnParaphrase();
        }

        // Each show call returns early when its switch is off or its data is empty, leaving its
        // stub uninflated and its layout default in place.
        showEmphasis();
        showFrequency();
        showChineseBriefdef();
        showChoose6Words();
        showSynonyms();
        showDerivatives();
        showConfusableWords();
        showAssociatedWords();
        showExamGrammar();
        showCommonGrammar();
        showPublicGrammar();
        showDiscriminateGrammar();
        showMatchCollocations();
        showGroupCollocations();
        showPhraseCollocations();
        showNearWords();
        showAntonyms();
        showAllusionCollocations();
        showExpansionCollocations();
        showMethods();
        showSentences();
        showEnBriefdef();
        showAnagrams();
        // The root section is shown last. Its background root lookup also starts from here, after
        // the synchronous sections are in place.
        showRootDetails();

        // Must follow the show calls, because it decides visibility from which section views have
        // been inflated.
        updateMoreVisibility();

        // Runs after showEmphasis and showFrequency, so it can correct their background shapes
        // from their actual visibility.
        updateFrequencyEmphasisBackground();
    }

    private void updateFrequencyEmphasisBackground() {
        // The two badges form one pill. When both show, emphasis takes the right-hand shape and
        // frequency the left; a lone badge gets the round shape; when neither shows, the whole
        // panel is hidden.
        final TextView txtviewEmphasis = (TextView) parentView.findViewById(R.id.txtview_emphasis);
        TextView txtviewFrequency = (TextView) parentView.findViewById(R.id.txtview_frequency);

        if (txtviewEmphasis.getVisibility() == View.VISIBLE) {
            if (txtviewFrequency.getVisibility() == View.VISIBLE) {
                txtviewEmphasis.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.frequency_right));

                txtviewFrequency.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.frequency_left));
            } else {
                txtviewEmphasis.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.frequency_round));
            }
        } else {
            if (txtviewFrequency.getVisibility() == View.VISIBLE) {
                txtviewFrequency.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.frequency_round));
            } else {
                // With no emphasis and no frequency visible, the whole badge row collapses instead
                // of leaving an empty container.
                parentView.findViewById(R.id.linear_frequency_panel).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载相关词
     */
    private void loadRelateWords() {
        // Needs a context and a word. Either being null, as after release, makes it return without
        // querying.
        if (null == context) {
            return;
        }
        if (null == word) {
            return;
        }
        // Related words already cached on the word model are reused, so the database is queried
        // only when that cache is null or empty.
        if (ListUtils.isEmpty(word.getRelateDatas())) {
            int wordId = word.getId();
            int deckId = word.getVocabularyId();
            HashMap<Integer, List<WordModel>> datas = WordManager2.getInstance().getRelatedWords(wordId, deckId);
            // A null result leaves the cache empty, so a later call queries again.
            if (null != datas) {
                word.setRelateDatas(datas);
            }
        }
    }

    /**
     * 加载语法
     */
    private void loadGrammar() {
        if (null == context) {
            return;
        }

        if (null == word) {
            return;
        }

        // Grammar already cached on the word model is reused. Only a null or empty cache triggers
        // the query.
        if (ListUtils.isEmpty(word.getGrammarData())) {
            int wordId = word.getId();
            int deckId = word.getVocabularyId();
            HashMap<Integer, List<GrammarModel>> grammarData = WordManager2.getInstance().getGrammars(wordId, deckId);
            // A null result is not stored, so the show methods see the previous empty cache and
            // skip their sections.
            if (null != grammarData) {
                word.setGrammarData(grammarData);
            }
        }
    }

    /**
     * 加载记忆法
     */
    private void loadMethods() {
        if (null == context) {
            return;
        }
        // The list is created before the word check, so it is non-null whenever context is set,
        // even for a null word.
        if (null == officialMethods) {
            officialMethods = new ArrayList<MethodModel>();
        }

        if (null == word) {
            return;
        }

        final int wordId = word.getId();
        final int deckId = word.getVocabularyId();

        // 官方助记法
        if (isTypeVisible(WordCategories.WordContentType.METHOD_OFFICIAL.getCode())) {
            // Results are appended to whatever the list already holds. Both the null and the empty
            // result add nothing.
            List<MethodModel> methods = new MethodDao().queryMethods(wordId, deckId);
            int size = null == methods ? 0 : methods.size();
            if (size > 0) {
                if (null != officialMethods) {
                    officialMethods.addAll(methods);
                }
            }
        }

        // User methods stored locally are converted into the same MethodSingleModel type that the
        // server returns, so collectMethods can merge both kinds.
        if (isTypeVisible(WordCategories.WordContentType.METHOD_USER.getCode())) {
            WordMethodDao wordMethodDao = new WordMethodDao();
            // Only the word id is passed here, while the official query also uses the deck id.
            List<UserMethodDto> mfm = wordMethodDao.getUserMethods(wordId);
            int size = null == mfm ? 0 : mfm.size();
            if (size > 0) {
                // The list is created only when at least one local user method exists, and it is
                // sized to that count.
                if (null == userMethods) {
                    userMethods = new ArrayList<MethodSingleModel>(size);
                }
                UserModel userModel = AppDataFacade.getInstance().getUser();
                // Without a signed-in user, the local methods are not added at all, since each one
                // is stamped with the current user's identity.
                if (null == userModel) {
                    return;
                }
                String nickName = userModel.getNickName();
                // Every local method gets the current user's uuid and nickname. collectMethods
                // therefore ranks it among the user's own methods, and buildMethodView shows its
                // edit icon.
                String uId = userModel.getUuid();
                for (int i = 0; i < size; i++) {
                    UserMethodDto tmp = mfm.get(i);
                    MethodSingleModel usm = new MethodSingleModel();
                    usm.setWordId(tmp.getWordid());
                    usm.setMethod(tmp.getContent());
                    usm.setUid(uId);
                    usm.setUserNickName(nickName);
                    userMethods.add(usm);
                }

            }
        }
    }

    /**
     * 加载例句
     */
    private void loadSentences() {
        if (null == context) {
            return;
        }

        if (null == word) {
            return;
        }

        int wordId = word.getId();
        int deckId = word.getVocabularyId();
        SentenceDao sentenceDao = new SentenceDao();
        // Sentences come back grouped by SentenceType code. buildSentenceList flattens the groups
        // whose switches are on.
        HashMap<Integer, List<SentenceModel>> modelMap = sentenceDao.querySentencesGrouped(wordId, deckId);
        sentences = buildSentenceList(modelMap);
    }

    private ArrayList<SentenceModel> buildSentenceList(HashMap<Integer, List<SentenceModel>> modelMap) {
        // Returns null for a null or empty map, which showSentences treats as nothing to show.
        int size = modelMap == null
                ? 0
                : modelMap.size();
        if (size <= 0) {
            return null;
        }
        // Capacity is the number of groups, not sentences; the list grows as groups are appended.
        ArrayList<SentenceModel> datas = new ArrayList<>(size);

        // 官方例句
        if (isTypeVisible(WordCategories.WordContentType.SENTENCES_COMMON.getCode())) {
            List<SentenceModel> modelList = modelMap.get(WordCategories.SentenceType.SENTENCE_DEF.getCode());
            if (!ListUtils.isEmpty(modelList)) {
                datas.addAll(modelList);
            }
        }
        // 真题例句
        if (isTypeVisible(WordCategories.WordContentType.SENTENCES_TRUE.getCode())) {
            List<SentenceModel> modelList = modelMap.get(WordCategories.SentenceType.SENTENCE_ZHENTI.getCode());
            if (!ListUtils.isEmpty(modelList)) {
                datas.addAll(modelList);
            }
        }
        // tpo 例句
        if (isTypeVisible(WordCategories.WordContentType.SENTENCES_TPO.getCode())) {
            List<SentenceModel> modelList = modelMap.get(WordCategories.SentenceType.SENTENCE_TPO.getCode());
            if (!ListUtils.isEmpty(modelList)) {
                datas.addAll(modelList);
            }
        }
        // 机经例句
        if (isTypeVisible(WordCategories.WordContentType.SENTENCES_JI_JING.getCode())) {
            List<SentenceModel> modelList = modelMap.get(WordCategories.SentenceType.SENCENCE_JI_JING.getCode());
            if (!ListUtils.isEmpty(modelList)) {
                datas.addAll(modelList);
            }
        }
        // 柯林斯例句
        if (isTypeVisible(WordCategories.WordContentType.SENTENCES_COLLINS.getCode())) {
            List<SentenceModel> modelList = modelMap.get(WordCategories.SentenceType.SENTENCE_COLLINS.getCode());
            if (!ListUtils.isEmpty(modelList)) {
                datas.addAll(modelList);
            }
        }

        // May return an empty list when every visible group is empty. showSentences then returns
        // on size 0 without inflating its stub.
        return datas;
    }

    /**
     * 显示单词释义
     */
    private void showChineseBriefdef() {
        // Checks word, layout and context first, so it is a no-op after release.
        if ((null == word) || (null == parentView) || (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.BRIEFDEF_CN.getCode())) {
            return;
        }

        // 显示中文释义
        if (null != briefdefMap) {
            // Only the Chinese entries are picked. They are passed to word.getDefinition, whose
            // result becomes the paraphrase text.
            int brfType = WordCategories.BriefDefType.CH_BRIEFDEF.getCode();
            List<BriefdefModel> list = briefdefMap.get(brfType);
            // txtview_paraphrase belongs to the base layout rather than a stub, so it is looked up
            // directly on every call.
            TextView tvParaphrase = (TextView) parentView.findViewById(R.id.txtview_paraphrase);
            tvParaphrase.setText(word.getDefinition(list));
        }
    }

    /**
     * 展现或隐藏英文释义，由于左右滑动等原因
     * 利用上次设定的值。
     *
     * @param isShowEnParaphrase
     */
    public void setShowEnParaphrase(boolean isShowEnParaphrase) {
        // Re-renders at once, so a card reused while swiping shows the expand state chosen last
        // instead of the settings default.
        this.showEnParaphrase = isShowEnParaphrase;
        showEnBriefdef();
    }

    /**
     * 显示英文释义
     */
    public void showEnBriefdef() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        // The map check comes before the switch check. Both lead to the section not being
        // inflated.
        if (null == briefdefMap) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.BRIEFDEF_EN.getCode())) {
            return;
        }

        // 显示英文释义
        int brfType = WordCategories.BriefDefType.EN_BRIEFDEF.getCode();
        List<BriefdefModel> enBriefdefDatas = briefdefMap.get(brfType);
        int size = enBriefdefDatas == null ? 0 : enBriefdefDatas.size();
        // With no English entries, the stub stays uninflated and no expand label appears.
        if (size <= 0) {
            return;
        }

        if (null == enBriefdefView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_en_brfdef);
            enBriefdefView = vb.inflate();
        }

        // The listener is attached once. onClick flips showEnParaphrase and calls back into this
        // method, which finds expandView already set.
        if (null == expandView) {
            expandView = (TextView) enBriefdefView.findViewById(R.id.txtview_expand);
            expandView.setOnClickListener(this);

        }

        LinearLayout contentPanel = (LinearLayout) enBriefdefView.findViewById(R.id.linear_en_def_content);
        // Cleared on every call, so repeated toggling does not stack copies of the definition
        // text.
        contentPanel.removeAllViews();

        // 根据展开标记状态，确定是否显示数据
        if (showEnParaphrase) {
            contentPanel.setVisibility(View.VISIBLE);

            // 最多显示有效定义的5条
            size = Math.min(size, 5);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                BriefdefModel bf = enBriefdefDatas.get(i);
                if (null != bf) {
                    sb.append(bf.getDefinition());

                    // 最后一个定义后不加换行符
                    if (i < size - 1) {
                        sb.append("\n\n");
                    }
                }
            }
            String content = sb.toString();

            // 初始化文本显示控件
            PickWordView tv = new PickWordView(context);
            tv.setOnWordSelectListener(wordSelectListener);

            tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
            tv.setText(content);
            // The pixel dimension is added as extra line spacing with a multiplier of 1, the same
            // spacing the other content text views on the card use.
            float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
            tv.setLineSpacing(lineSpacing, 1);

            contentPanel.addView(tv);
        } else {
            // Collapsing hides the panel after it was cleared above, so no text stays behind when
            // it is expanded again.
            contentPanel.setVisibility(View.GONE);
        }

        // 改变expand 图标
        updateToggleArrow(showEnParaphrase);
    }


    /**
     * 显示词形变形信息
     */
    private void showAnagrams() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }
        if (null == anagramMap) {
            return;
        }
        // An empty map returns before any text is built, leaving the forms view with its layout
        // visibility.
        int size = anagramMap.size();
        if (size <= 0) {
            return;
        }

        // Form groups are joined in fixed order: singular, plural, preterite, participle, present,
        // comparative, highest. Each group is its localized label followed directly by its forms,
        // and groups after the first are preceded by two spaces. Example: only plural [apples]
        // gives label + "apples"; adding singular [apple] puts label + "apple" + two spaces before
        // it.
        StringBuffer sb = new StringBuffer();

        // 名词单数
        List<AnagramModel> anagramSingularDatas = anagramMap.get(WordCategories.AnagramType.ANAGRAM_SINGULAR.getCode());
        if (!ListUtils.isEmpty(anagramSingularDatas)) {
            sb.append(context.getString(R.string.anagram_singular));
            sb.append(joinAnagramText(anagramSingularDatas));
        }

        // 名词复数
        List<AnagramModel> anagramPluralDatas = anagramMap.get(WordCategories.AnagramType.ANAGRAM_PLURAL.getCode());
        if (!ListUtils.isEmpty(anagramPluralDatas)) {
            // The separator is added only after some text exists, so the first non-empty group
            // never starts with spaces, whichever group that is.
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(context.getString(R.string.anagram_plural));

            sb.append(joinAnagramText(anagramPluralDatas));
        }

        // 动词过去式
        List<AnagramModel> anagramPreteriteDatas = anagramMap.get(WordCategories.AnagramType.ANAGRAM_PRETERITE.getCode());
        if (!ListUtils.isEmpty(anagramPreteriteDatas)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(context.getString(R.string.anagram_preterite));

            sb.append(joinAnagramText(anagramPreteriteDatas));
        }

        // 动词过去分词
        List<AnagramModel> anagramParticipleDatas = anagramMap.get(WordCategories.AnagramType.ANAGRAM_PARTICIPLE.getCode());
        if (!ListUtils.isEmpty(anagramParticipleDatas)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(context.getString(R.string.anagram_participle));

            sb.append(joinAnagramText(anagramParticipleDatas));
        }

        // 动词现在分词
        List<AnagramModel> anagramPresentDatas = anagramMap.get(WordCategories.AnagramType.ANAGRAM_PRESENT.getCode());
        if (!ListUtils.isEmpty(anagramPresentDatas)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(context.getString(R.string.anagram_present));

            sb.append(joinAnagramText(anagramPresentDatas));
        }

        // 形容词比较级
        List<AnagramModel> anagramComparativeDatas = anagramMap.get(WordCategories.AnagramType.ANAGRAM_COMPARATIVE.getCode());
        if (!ListUtils.isEmpty(anagramComparativeDatas)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(context.getString(R.string.anagram_comparative));

            sb.append(joinAnagramText(anagramComparativeDatas));
        }

        // 形容词最高级
        List<AnagramModel> anagramHighestDatas = anagramMap.get(WordCategories.AnagramType.ANAGRAM_HIGHEST.getCode());
        if (!ListUtils.isEmpty(anagramHighestDatas)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(context.getString(R.string.anagram_highest));

            sb.append(joinAnagramText(anagramHighestDatas));
        }

        String result = sb.toString();
        // The forms view is made visible only when at least one group had forms; otherwise it
        // keeps its layout default.
        if (!StringUtils.isEmpty(result)) {
            TextView txtview = (TextView) parentView.findViewById(R.id.txtview_word_anagram);
            txtview.setVisibility(View.VISIBLE);
            txtview.setText(result);
        }
    }

    /**
     * Joins forms with single spaces and no trailing space; a null or empty list yields an empty
     * string. Example: [ran, run] gives "ran run".
     */
    private String joinAnagramText(List<AnagramModel> datas) {
        int size = datas == null ? 0 : datas.size();
        StringBuffer sb = new StringBuffer();
        AnagramModel am = null;
        for (int i = 0; i < size; i++) {
            am = datas.get(i);
            sb.append(am.getAnagram());
            if (i < size - 1) {
                sb.append(" ");
            }
        }

        return sb.toString();
    }

    /**
     * 显示热门六选二
     */
    private void showChoose6Words() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.RELATE_WORD_CHOOSE6.getCode())) {
            return;
        }

        // Relies on loadRelateWords having cached the related-word map on the word. Without that
        // map, the section is skipped.
        final HashMap<Integer, List<WordModel>> relateDatas = word.getRelateDatas();
        if (null == relateDatas) {
            return;
        }
        // Reads the LIU_XUAN_ER group from the cached map. A missing or empty group leaves the
        // stub uninflated, which also keeps this section out of updateMoreVisibility's check.
        List<WordModel> datas = relateDatas.get(WordCategories.RelateWordType.LIU_XUAN_ER.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == choose6View) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_choose6_panel);
            choose6View = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) choose6View.findViewById(R.id.linear_liuxuanerword_content);
        // Cleared before refilling, so a second call replaces the text view instead of adding
        // another.
        contentPanel.removeAllViews();

        WordModel wm = null;
        StringBuffer sb = new StringBuffer();
        String txtStr;
        // Words are joined one per line in list order. A null entry is skipped.
        for (int i = 0; i < size; i++) {
            wm = datas.get(i);
            if (null != wm) {
                sb.append(wm.getWord());
                if (i < size - 1) {
                    sb.append("\n");
                }
            }
        }
        txtStr = sb.toString();

        // 初始化文本显示控件
        PickWordView tv = new PickWordView(context);
        tv.setOnWordSelectListener(wordSelectListener);
        tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
        float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
        tv.setLineSpacing(lineSpacing, 1);
        tv.setText(txtStr);

        contentPanel.addView(tv);
    }

    /**
     * 显示相近词
     */
    private void showNearWords() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.RELATE_WORD_NEAR.getCode())) {
            return;
        }

        final HashMap<Integer, List<WordModel>> relateDatas = word.getRelateDatas();
        if (null == relateDatas) {
            return;
        }
        // Reads the XIANG_JIN_CI group from the cached related-word map.
        List<WordModel> datas = relateDatas.get(WordCategories.RelateWordType.XIANG_JIN_CI.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_xiangjinci_panel);
        View contentView = vb.inflate();

        LinearLayout contentPanel = (LinearLayout) contentView.findViewById(R.id.linear_xiangjinci_content);
        contentPanel.removeAllViews();

        WordModel wm = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            wm = datas.get(i);
            if (null != wm) {
                sb.append(wm.getWord());
                if (i < size - 1) {
                    sb.append("\n");
                }
            }
        }
        String content = sb.toString();

        // 初始化文本显示控件
        TextView tv = new TextView(context);
        tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
        float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
        tv.setLineSpacing(lineSpacing, 1);
        tv.setText(content);

        contentPanel.addView(tv);
    }


    /**
     * 显示反义词
     */
    private void showAntonyms() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.RELATE_WORD_ANTONYM.getCode())) {
            return;
        }

        final HashMap<Integer, List<WordModel>> relateDatas = word.getRelateDatas();
        if (null == relateDatas) {
            return;
        }
        // Reads the ANTONYM group from the cached related-word map.
        List<WordModel> datas = relateDatas.get(WordCategories.RelateWordType.ANTONYM.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_antonyms_panel);
        View contentView = vb.inflate();

        LinearLayout contentPanel = (LinearLayout) contentView.findViewById(R.id.linear_antonyms_content);
        contentPanel.removeAllViews();

        WordModel wm = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            wm = datas.get(i);
            if (null != wm) {
                sb.append(wm.getWord());
                if (i < size - 1) {
                    sb.append("\n");
                }
            }
        }
        String content = sb.toString();

        // 初始化文本显示控件
        TextView tv = new TextView(context);
        tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
        float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
        tv.setLineSpacing(lineSpacing, 1);
        tv.setText(content);

        contentPanel.addView(tv);

    }


    /**
     * 显示同义词
     */
    private void showSynonyms() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.RELATE_WORD_SYNONYMS.getCode())) {
            return;
        }

        final HashMap<Integer, List<WordModel>> relateDatas = word.getRelateDatas();
        if (null == relateDatas) {
            return;
        }
        // Reads the TONG_YI_CI group from the cached related-word map.
        List<WordModel> datas = relateDatas.get(WordCategories.RelateWordType.TONG_YI_CI.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == synonymView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_tongyici_panel);
            synonymView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) synonymView.findViewById(R.id.linear_tongyici_content);
        contentPanel.removeAllViews();

        WordModel wm = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            wm = datas.get(i);
            if (null != wm) {
                sb.append(wm.getWord());
                if (i < size - 1) {
                    sb.append("\n");
                }
            }
        }
        String content = sb.toString();

        // 初始化文本显示控件
        PickWordView tv = new PickWordView(context);
        tv.setOnWordSelectListener(wordSelectListener);
        tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
        float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
        tv.setLineSpacing(lineSpacing, 1);
        tv.setText(content);

        contentPanel.addView(tv);
    }

    /**
     * 显示派生词
     */
    private void showDerivatives() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.RELATE_WORD_DERIVATIVE.getCode())) {
            return;
        }

        final HashMap<Integer, List<WordModel>> relateDatas = word.getRelateDatas();
        if (null == relateDatas) {
            return;
        }
        // Reads the DERIVATE group from the cached related-word map.
        List<WordModel> datas = relateDatas.get(WordCategories.RelateWordType.DERIVATE.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == derivativeView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_deri_word_panel);
            derivativeView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) derivativeView.findViewById(R.id.linear_deri_word_content);
        contentPanel.removeAllViews();

        WordModel wm = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            wm = datas.get(i);
            if (null != wm) {
                sb.append(wm.getWord());
                if (i < size - 1) {
                    sb.append("\n");
                }
            }
        }
        String content = sb.toString();

        // 初始化文本显示控件
        PickWordView tv = new PickWordView(context);
        tv.setOnWordSelectListener(wordSelectListener);
        tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
        float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
        tv.setLineSpacing(lineSpacing, 1);
        tv.setText(content);

        contentPanel.addView(tv);
    }


    /**
     * 显示易混淆词
     */
    private void showConfusableWords() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.RELATE_WORD_CONFUSABLE.getCode())) {
            return;
        }

        final HashMap<Integer, List<WordModel>> relateDatas = word.getRelateDatas();
        if (null == relateDatas) {
            return;
        }
        // Reads the CONFUSING group from the cached related-word map.
        List<WordModel> datas = relateDatas.get(WordCategories.RelateWordType.CONFUSING.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == confusingView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_yhxc_word_panel);
            confusingView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) confusingView.findViewById(R.id.linear_yhxc_word_content);
        contentPanel.removeAllViews();

        WordModel wm = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            wm = datas.get(i);
            if (null != wm) {
                sb.append(wm.getWord());
                if (i < size - 1) {
                    sb.append("\n");
                }
            }
        }
        String content = sb.toString();

        // 初始化文本显示控件
        PickWordView tv = new PickWordView(context);
        tv.setOnWordSelectListener(wordSelectListener);
        tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
        float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
        tv.setLineSpacing(lineSpacing, 1);
        tv.setText(content);

        contentPanel.addView(tv);
    }

    /**
     * 显示关联词
     */
    private void showAssociatedWords() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.RELATE_WORD_ASSOCIATED.getCode())) {
            return;
        }

        final HashMap<Integer, List<WordModel>> relateDatas = word.getRelateDatas();
        if (null == relateDatas) {
            return;
        }
        // Reads the GUAN_LIAN_CI group from the cached related-word map.
        List<WordModel> datas = relateDatas.get(WordCategories.RelateWordType.GUAN_LIAN_CI.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == associatedView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_associated_word_panel);
            associatedView = vb.inflate();
        }

        // Cleared before refilling, so the panel holds exactly one text view per call.
        LinearLayout contentPanel = (LinearLayout) associatedView.findViewById(R.id.linear_associated_word_content);
        contentPanel.removeAllViews();

        WordModel wm = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            wm = datas.get(i);
            if (null != wm) {
                sb.append(wm.getWord());
                if (i < size - 1) {
                    sb.append("\n");
                }
            }
        }
        String content = sb.toString();

        // 初始化文本显示控件
        PickWordView tv = new PickWordView(context);
        tv.setOnWordSelectListener(wordSelectListener);
        tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
        float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
        tv.setLineSpacing(lineSpacing, 1);
        tv.setText(content);

        contentPanel.addView(tv);
    }

    /**
     * 显示重点考查标记
     */
    private void showEmphasis() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.EMPHASIS.getCode())) {
            return;
        }

        String emphasis = word.getEmphasis();

        // An empty emphasis leaves the badge hidden, and updateFrequencyEmphasisBackground then
        // decides the frequency shape alone.
        if (StringUtils.isEmpty(emphasis)) {
            return;
        }

        // 超过3个字符，认为emphasis无效
        if (emphasis.length() > 3) {
            return;
        }

        // 显示emphasis
        final TextView txtview = (TextView) parentView.findViewById(R.id.txtview_emphasis);
        txtview.setVisibility(View.VISIBLE);
        txtview.setText(emphasis);

        // The shape is chosen from the frequency switch alone, before it is known whether a
        // frequency value exists. updateFrequencyEmphasisBackground later corrects it from the
        // actual visibility.
        if (isTypeVisible(WordCategories.WordContentType.FREQUENCY.getCode())) {
            final int resId = ThemeResolver.resolveResId(SkinResource.frequency_right);
            txtview.setBackgroundResource(resId);
        } else {
            final int resId = ThemeResolver.resolveResId(SkinResource.frequency_round);
            txtview.setBackgroundResource(resId);
        }
    }

    /**
     * 显示常用度
     */
    private void showFrequency() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.FREQUENCY.getCode())) {
            return;
        }

        String frequency = word.getFrequency();

        // An empty frequency leaves the badge hidden.
        if (StringUtils.isEmpty(frequency)) {
            return;
        }

        // 显示常用度
        final TextView txtviewFrequency = (TextView) parentView.findViewById(R.id.txtview_frequency);
        txtviewFrequency.setVisibility(View.VISIBLE);
        txtviewFrequency.setText(frequency);

        // The left-hand shape assumes an emphasis badge beside it, as decided by the switch.
        // updateFrequencyEmphasisBackground fixes this when no emphasis is actually shown.
        if (isTypeVisible(WordCategories.WordContentType.EMPHASIS.getCode())) {
            final int resId = ThemeResolver.resolveResId(SkinResource.frequency_left);
            txtviewFrequency.setBackgroundResource(resId);
        } else {
            final int resId = ThemeResolver.resolveResId(SkinResource.frequency_round);
            txtviewFrequency.setBackgroundResource(resId);
        }
    }

    /**
     * 显示考试语法
     */
    private void showExamGrammar() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.GRAMMAR_TESTING.getCode())) {
            return;
        }

        // Picks the EXAM_GRAMMAR group.
        final int type = WordCategories.GrammarType.EXAM_GRAMMAR.getCode();
        final HashMap<Integer, List<GrammarModel>> grammarData = word.getGrammarData();
        List<GrammarModel> datas = null;
        // A null grammar map is tolerated here by leaving datas null, and the empty check below
        // then ends the section.
        if (null != grammarData) {
            datas = grammarData.get(type);
        }
        if (ListUtils.isEmpty(datas)) {
            return;
        }

        // 加载视图
        if (null == examGrammarView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_exam_grammar_panel);
            examGrammarView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) examGrammarView.findViewById(R.id.linear_exam_content);
        // Cleared before refilling, so repeated calls do not duplicate entries.
        contentPanel.removeAllViews();

        int size = datas == null ? 0 : datas.size();
        if (size > 0) {
            // Each grammar entry gets its own PickWordView, stacked in list order; null entries
            // are skipped.
            for (int i = 0; i < size; i++) {
                GrammarModel gm = datas.get(i);
                if (null != gm) {

                    // 初始化文本显示控件
                    PickWordView tv = new PickWordView(context);
                    tv.setOnWordSelectListener(wordSelectListener);
                    tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
                    tv.setText(gm.getContent());
                    float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
                    tv.setLineSpacing(lineSpacing, 1);
                    contentPanel.addView(tv);
                }
            }
        }
    }


    /**
     * 显示普通语法
     */
    private void showCommonGrammar() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.GRAMMAR_COMMON.getCode())) {
            return;
        }

        HashMap<Integer, List<GrammarModel>> grammarData = word.getGrammarData();
        // A null or empty grammar map ends the section before the group lookup.
        if (ListUtils.isEmpty(grammarData)) {
            return;
        }

        // Picks the COMMON_GRAMMAR group.
        int type = WordCategories.GrammarType.COMMON_GRAMMAR.getCode();
        List<GrammarModel> datas = grammarData.get(type);

        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }



        // 加载视图
        if (null == commonGrammarView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_common_grammar_panel);
            commonGrammarView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) commonGrammarView.findViewById(R.id.linear_common_content);
        contentPanel.removeAllViews();

        // One PickWordView per entry keeps the entries as separate blocks in the panel.
        for (int i = 0; i < size; i++) {
            GrammarModel gm = datas.get(i);
            if (null != gm) {

                // 初始化文本显示控件
                PickWordView tv = new PickWordView(context);
                tv.setOnWordSelectListener(wordSelectListener);
                tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
                tv.setText(gm.getContent());
                float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
                tv.setLineSpacing(lineSpacing, 1);

                contentPanel.addView(tv);
            }
        }
    }

    /**
     * 显示公共语法
     */
    private void showPublicGrammar() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.GRAMMAR_PUBLIC.getCode())) {
            return;
        }


        HashMap<Integer, List<GrammarModel>> grammarData = word.getGrammarData();
        // A null or empty grammar map ends the section before the PUBLIC_GRAMMAR lookup.
        if (ListUtils.isEmpty(grammarData)) {
            return;
        }

        int type = WordCategories.GrammarType.PUBLIC_GRAMMAR.getCode();
        List<GrammarModel> datas = grammarData.get(type);

        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == publicGrammarView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_public_grammar_panel);
            publicGrammarView = vb.inflate();
        }

        // Cleared before refilling so a second render replaces the entries.
        LinearLayout contentPanel = (LinearLayout) publicGrammarView.findViewById(R.id.linear_public_content);
        contentPanel.removeAllViews();

        for (int i = 0; i < size; i++) {
            GrammarModel gm = datas.get(i);
            if (null != gm) {

                // 初始化文本显示控件
                PickWordView tv = new PickWordView(context);
                tv.setOnWordSelectListener(wordSelectListener);
                tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
                tv.setText(gm.getContent());
                float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
                tv.setLineSpacing(lineSpacing, 1);

                contentPanel.addView(tv);
            }
        }
    }

    /**
     * 显示辨析语法
     */
    private void showDiscriminateGrammar() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.GRAMMAR_DISCRIMINATE.getCode())) {
            return;
        }

        HashMap<Integer, List<GrammarModel>> grammarData = word.getGrammarData();
        if (ListUtils.isEmpty(grammarData)) {
            return;
        }
        // Picks the BIAN_XI group.
        int type = WordCategories.GrammarType.BIAN_XI.getCode();
        List<GrammarModel> datas = grammarData.get(type);
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == discriminateGrammarView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_dis_grammar_panel);
            discriminateGrammarView = vb.inflate();
        }

        // Cleared before refilling so a second render replaces the entries.
        LinearLayout contentPanel = (LinearLayout) discriminateGrammarView.findViewById(R.id.linear_dis_content);
        contentPanel.removeAllViews();

        for (int i = 0; i < size; i++) {
            GrammarModel gm = datas.get(i);
            if (null != gm) {

                // 初始化文本显示控件
                PickWordView tv = new PickWordView(context);
                tv.setOnWordSelectListener(wordSelectListener);
                tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
                tv.setText(gm.getContent());
                float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
                tv.setLineSpacing(lineSpacing, 1);

                contentPanel.addView(tv);
            }
        }
    }

    /**
     * 显示固定搭配
     */
    private void showMatchCollocations() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        // collocationMap is null when loadWordData skipped all collocation switches, or when the
        // query returned null.
        if (null == collocationMap) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.COLLOCATION_MATCH.getCode())) {
            return;
        }


        // Reads the GU_DING_DA_PEI group; one text view is added per non-null entry.
        List<WordCollocationModel> datas = collocationMap.get(WordCategories.CollocationType.GU_DING_DA_PEI.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == matchCollocationView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_match_collocation_panel);
            matchCollocationView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) matchCollocationView.findViewById(R.id.linear_gudingdapei_content);
        contentPanel.removeAllViews();

        for (int i = 0; i < size; i++) {
            WordCollocationModel wm = datas.get(i);
            if (null != wm) {
                // 初始化文本显示控件
                PickWordView tv = new PickWordView(context);
                tv.setOnWordSelectListener(wordSelectListener);
                tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
                tv.setText(wm.getContent());
                float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
                tv.setLineSpacing(lineSpacing, 1);
                contentPanel.addView(tv);
            }
        }
    }

    /**
     * 显示词组搭配
     */
    private void showGroupCollocations() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        if (null == collocationMap) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.COLLOCATION_GROUP.getCode())) {
            return;
        }

        // Reads the CI_ZU group; one text view is added per non-null entry.
        List<WordCollocationModel> datas = collocationMap.get(WordCategories.CollocationType.CI_ZU.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == groupCollocationView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_cizuditie_panel);
            groupCollocationView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) groupCollocationView.findViewById(R.id.linear_cizuditie_content);
        contentPanel.removeAllViews();

        for (int i = 0; i < size; i++) {
            WordCollocationModel wm = datas.get(i);
            if (null != wm) {

                // 初始化文本显示控件
                PickWordView tv = new PickWordView(context);
                tv.setOnWordSelectListener(wordSelectListener);
                tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
                tv.setText(wm.getContent());
                float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
                tv.setLineSpacing(lineSpacing, 1);

                contentPanel.addView(tv);
            }
        }
    }

    /**
     * 显示短语搭配
     */
    private void showPhraseCollocations() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        if (null == collocationMap) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.COLLOCATION_PHRASE.getCode())) {
            return;
        }

        // Reads the PHRASE group; one text view is added per non-null entry.
        List<WordCollocationModel> datas = collocationMap.get(WordCategories.CollocationType.PHRASE.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == phraseCollocationView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_duanyu_panel);
            phraseCollocationView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) phraseCollocationView.findViewById(R.id.linear_duanyu_content);
        contentPanel.removeAllViews();

        for (int i = 0; i < size; i++) {
            WordCollocationModel wm = datas.get(i);
            if (null != wm) {

                // 初始化文本显示控件
                PickWordView tv = new PickWordView(context);
                tv.setOnWordSelectListener(wordSelectListener);

                tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
                tv.setText(wm.getContent());
                float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
                tv.setLineSpacing(lineSpacing, 1);

                contentPanel.addView(tv);
            }
        }
    }

    /**
     * 显示典故
     */
    private void showAllusionCollocations() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        if (null == collocationMap) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.COLLOCATION_ALLUSION.getCode())) {
            return;
        }

        // Reads the SOURCE_STORY group; one text view is added per non-null entry.
        List<WordCollocationModel> datas = collocationMap.get(WordCategories.CollocationType.SOURCE_STORY.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == allusionCollocationView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_neihan_panel);
            allusionCollocationView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) allusionCollocationView.findViewById(R.id.linear_neihan_content);
        contentPanel.removeAllViews();

        for (int i = 0; i < size; i++) {
            WordCollocationModel wm = datas.get(i);
            if (null != wm) {

                // 初始化文本显示控件
                PickWordView tv = new PickWordView(context);
                tv.setOnWordSelectListener(wordSelectListener);
                tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
                float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
                tv.setLineSpacing(lineSpacing, 1);
                tv.setText(wm.getContent());

                contentPanel.addView(tv);
            }
        }
    }

    /**
     * 显示詞義扩展
     */
    private void showExpansionCollocations() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        if (null == collocationMap) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.COLLOCATION_EXPANSION.getCode())) {
            return;
        }

        // Reads the WORD_EXPAND group; one text view is added per non-null entry.
        List<WordCollocationModel> datas = collocationMap.get(WordCategories.CollocationType.WORD_EXPAND.getCode());
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }

        // 加载视图
        if (null == expansionCollocationView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_yiciyici_panel);
            expansionCollocationView = vb.inflate();
        }

        LinearLayout contentPanel = (LinearLayout) expansionCollocationView.findViewById(R.id.linear_yiciyici_content);
        contentPanel.removeAllViews();

        for (int i = 0; i < size; i++) {
            WordCollocationModel wm = datas.get(i);
            if (null != wm) {
                // 初始化文本显示控件
                PickWordView tv = new PickWordView(context);
                tv.setOnWordSelectListener(wordSelectListener);
                tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));
                float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
                tv.setLineSpacing(lineSpacing, 1);
                tv.setText(wm.getContent());

                contentPanel.addView(tv);
            }
        }
    }

    /**
     * 展现单词词根（增加同形词根，取自异步加载结果）
     */
    final void showRootWords() {
        // Called once the background root lookup has filled rootWords. It needs the word, layout
        // and context, which release clears.
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        // Requires only a root model, while showRootDetails also requires a positive root id.
        RootModel rootModel = word.getRootModel();
        if (null == rootModel) {
            return;
        }

        // showRootDetails normally inflates this first. The check covers a call arriving when that
        // has not happened.
        if (null == rootPanel) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_root_panel);
            rootPanel = vb.inflate();
        }

        // 词根展现的布局LayoutParams
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The margin separates entries only. The loop below adds the last word without these
        // params.
        params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);

        final LinearLayout viewPanel = (LinearLayout) rootPanel.findViewById(R.id.linear_root_root);
        final View similarView = rootPanel.findViewById(R.id.linear_word_similar);

        // With no words sharing the root, the similar-word row is hidden and nothing is added.
        int size = rootWords == null ? 0 : rootWords.size();
        WordModel model = null;
        Logger.debug("mylog", "====词根列表: size==" + size);
        if (size <= 0) {
            similarView.setVisibility(View.GONE);
            return;
        }
        similarView.setVisibility(View.VISIBLE);
        viewPanel.setVisibility(View.VISIBLE);

        final String[] conjugateArr;
        // The root's similar forms are a comma-separated string, tried when the root itself is not
        // found in a related word. Example: "a,b" splits into ["a", "b"]; split does not trim
        // spaces around the commas.
        String similar = word.getRootModel().getSimilar();
        if (StringUtils.isEmpty(similar)) {
            conjugateArr = null;
        } else {
            conjugateArr = similar.split(",");
        }

        // Words are added in rootWords order, with null entries and null views skipped.
        for (int i = 0; i < size; i++) {
            model = rootWords.get(i);
            if (null != model) {
                TextView tR = buildRootWordView(model, conjugateArr);
                if (null != tR) {
                    // Entries before the last get the bottom margin; the last is added without it.
                    if (i < size - 1) {
                        viewPanel.addView(tR, params);

                    } else {
                        viewPanel.addView(tR);
                    }
                }
            }
        }
    }

    /**
     * 构造词根单词视图
     *
     * @param model         词根单词实例
     * @param conjugateArr  词根单词的缀词列表
     * @return      视图
     */
    private TextView buildRootWordView(WordModel model, String[] conjugateArr) {
        if (null != model) {
            // 初始化文本显示控件
            PickWordView tv = new PickWordView(context);
            tv.setOnWordSelectListener(wordSelectListener);
            tv.setTextAppearance(context, ThemeResolver.resolveResId(TextStyleResource.wordcard_content_txt_style));

            float lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.word_card_line_space);
            tv.setLineSpacing(lineSpacing, 1);

            // 设定词根单词的显示
            String root = word.getRootModel().getRoot();
            String word = model.getWord();
            // The search is case-sensitive. Example: root "spect" in "inspection" gives start 2
            // and end 7, so indexes 2 to 6 are colored and bolded.
            int start = word.indexOf(root);
            int end = 0;
            if (start < 0) { // 词根不在单词中
                // When the root is absent, the first similar form contained in the word is
                // highlighted instead. If none matches, start stays negative.
                String conjugate = findConjugate(word, conjugateArr);
                if (!StringUtils.isEmpty(conjugate)) {/* 在缀词表中包含 */
                    start = word.indexOf(conjugate);
                    end = start + conjugate.length();
                }
            } else {
                end = start + root.length();
            }

            SpannableStringBuilder wordSpannable = new SpannableStringBuilder(word);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    context.getResources().getColor(
                            ThemeResolver.resolveResId(ThemeColor.root_color)));
            // Spans are applied only for a non-negative start; with no match the word is shown
            // plain.
            if (start >= 0) {
                wordSpannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                StyleSpan rspan = new StyleSpan(Typeface.BOLD);
                wordSpannable.setSpan(rspan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 词根单词的释义
            if (null != model.getBriefdefModels() && model.getBriefdefModels().size() > 0) {
                wordSpannable.append("  " + model.getRootDefinition());
            }

            // The same color span and range are handed to the PickWordView before setText, using
            // the start and end computed above.
            PickWordView.StyleSpanRange range = new PickWordView.StyleSpanRange(colorSpan, start, end);
            tv.setPreStyleSpan(range);

            tv.setText(wordSpannable);

            return tv;
        }

        return null;
    }

    /**
     * Returns the first entry of conjugateArr that the word contains, in array order. It returns
     * null for an empty word, a null array or no match. Example: "inspect" with ["spic", "spec"]
     * returns "spec".
     */
    private String findConjugate(String word, String[] conjugateArr) {
        if (StringUtils.isEmpty(word)) {
            return null;
        }
        int size = conjugateArr == null ? 0 : conjugateArr.length;
        String tmp = null;
        for (int i = 0; i < size; i++) {
            tmp = conjugateArr[i];
            if (word.contains(tmp)) { // 单词包含词根
                return tmp;
            }
        }

        return null;
    }

    /**
     * 句库例句展示
     */
    final void showSentences() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        // Null when the local query returned nothing and no user sentences were merged in.
        if (null == sentences) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.SENTENCES_COLLINS.getCode())
                && !isTypeVisible(WordCategories.WordContentType.SENTENCES_COMMON.getCode())
                && !isTypeVisible(WordCategories.WordContentType.SENTENCES_JI_JING.getCode())
                && !isTypeVisible(WordCategories.WordContentType.SENTENCES_TPO.getCode())
                && !isTypeVisible(WordCategories.WordContentType.SENTENCES_TRUE.getCode())
                && !isTypeVisible(WordCategories.WordContentType.SENTENCES_USER.getCode())) {
            return;
        }

        // Reaching this point means sentences is non-null, so only an empty list stops here.
        int size = sentences == null ? 0 : sentences.size();

        if (size <= 0) {
            return;
        }

        if (null == sentenceView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_liju_panel);
            sentenceView = vb.inflate();
        }

        //超过3条例句，底部显示展开一栏
        final TextView txtviewFlex = (TextView) sentenceView.findViewById(R.id.txtview_flex_sentence);
        // With more than three sentences, the toggle is shown and given a fresh listener on each
        // call. There is no else branch, so the toggle keeps its current visibility when the count
        // is three or fewer.
        if (size > 3) {
            txtviewFlex.setVisibility(View.VISIBLE);
            txtviewFlex.setOnClickListener(new ToggleTextClickListener2(this, txtviewFlex));
        }

        //例句展现的布局LayoutParams
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_word_sentence_margin);

        // 加载视图
        final LinearLayout contentPanel = (LinearLayout) sentenceView.findViewById(R.id.linear_sentence_conttent);
        // Cleared before refilling, because showUserSentences calls this method again after
        // prepending rows.
        contentPanel.removeAllViews();

        // 显示例句，默认收缩显示3条，点击展开按钮后显示全部
        int actualSize = Math.min(size, 3);
        // The toggle's tag holds the expanded state as a Boolean, and a missing tag means
        // collapsed. Example: 5 sentences show 3 rows collapsed and 5 expanded.
        Object tag = txtviewFlex.getTag();
        if (null != tag) {
            boolean isShowAll = (boolean) tag; //展开显示全部
            if (isShowAll) {
                actualSize = size;
            }
        }
        SentenceModel sentenceModel = null;
        for (int i = 0; i < actualSize; i++) {
            sentenceModel = sentences.get(i);
            if (null != sentenceModel) {
                // Each row is inflated from the skinned sentence-item layout, so row styling
                // follows the active theme.
                LinearLayout panel = (LinearLayout) UiHelper.inflate(context, null, ViewSkinType.view_sentence_item);

                PickWordView tvSentence = (PickWordView) panel.findViewById(R.id.txtview_sentence);
                tvSentence.setOnWordSelectListener(wordSelectListener);

                final SoundBtnView soundBtnView = (SoundBtnView) panel.findViewById(R.id.sound_btn_btn_sentence);
                final String soundFile = sentenceModel.getSoundFile();
                // The sound button is wired only when the sentence has a sound file. Sentences
                // from the server have none set, so their rows get no listener.
                if (!StringUtils.isEmpty(sentenceModel.getSoundFile())) {
                    View.OnClickListener sentenceSoundListener = new SoundClickListener(this, soundBtnView, soundFile);
                    soundBtnView.setOnClickListener(sentenceSoundListener);
                    soundBtnView.setVisibility(View.VISIBLE);
                }

                final TextView tvSentenceParaphrase = (TextView) panel.findViewById(R.id.txtview_sentence_paraphrase);

                // Bolds the card word at its first case-insensitive match. A null result for empty
                // content leaves the sentence text empty.
                CharSequence content = highlightWordInSentence(sentenceModel.getContent(), word.getWord());
                tvSentence.setText(content);

                tvSentenceParaphrase.setText(sentenceModel.getTranslation());

                // All rows but the last get the bottom margin, so there is no extra gap under the
                // final row.
                if (i < actualSize - 1) {
                    contentPanel.addView(panel, params);

                } else {
                    contentPanel.addView(panel);
                }
            }
        }
    }

    /**
     * 展现用户共享的例句
     */
    final void showUserSentences() {

        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.SENTENCES_USER.getCode())) {
            // User sentences have their own switch, independent of the local sentence types.
            return;
        }

        int size = netSentences == null ? 0 : netSentences.size();
        if (size <= 0) {
            return;
        }

        // Creates the list when the local query produced none, so server sentences can still be
        // shown.
        if (null == sentences) {
            sentences = new ArrayList<SentenceModel>();
        }

        // Iterates backwards while inserting at index 0, which keeps the server order at the
        // front. Example: server [A, B] with local [L] gives [A, B, L].
        for (int i = size - 1; i >= 0; i--) {
            SentenceNetModel snm = netSentences.get(i);
            SentenceModel sm = new SentenceModel();
            // The server text goes through the UnEncrypt setters. No sound file is set, so these
            // rows show no sound button.
            sm.setUnEncryptContent(snm.getSentence());
            sm.setUnEncryptTranslation(snm.getTranslation());
            sentences.add(0, sm);
        }

        // Re-renders the whole sentence section, which clears the panel first, so the merged list
        // replaces the earlier rows.
        showSentences();
    }

    /**
     * 根据展开状态更新展开/收起按钮的箭头和文字
     *
     * @param txtviewFlex
     */
    void updateMoreToggle(TextView txtviewFlex, boolean isShow,
                                  int moreResTxtId) {
        // Expanded shows the up arrow with the collapse label. Collapsed shows the down arrow with
        // moreResTxtId, so each section can supply its own "more" text.
        if (isShow) {
            int drawResId = ThemeResolver.resolveResId(SkinResource.up_arrow);
            Drawable drawCorner = context.getResources().getDrawable(drawResId);
            // setCompoundDrawables uses the drawable's bounds, so the minimum size is set as the
            // bounds first.
            drawCorner.setBounds(0, 0, drawCorner.getMinimumWidth(),
                    drawCorner.getMinimumHeight());

            txtviewFlex.setCompoundDrawables(null, null, drawCorner, null);
            txtviewFlex.setText(context.getString(R.string.unflex_examples));
        } else {
            int drawResId = ThemeResolver.resolveResId(SkinResource.down_arrow);
            Drawable drawCorner = context.getResources().getDrawable(drawResId);
            drawCorner.setBounds(0, 0, drawCorner.getMinimumWidth(),
                    drawCorner.getMinimumHeight());
            txtviewFlex.setCompoundDrawables(null, null, drawCorner, null);
            txtviewFlex.setText(context.getString(moreResTxtId));
        }
    }

    /**
     * 例句中高亮单词
     *
     * @param word
     * @return
     */
    private CharSequence highlightWordInSentence(String content, String word) {
        if ((StringUtils.isEmpty(content)
                || StringUtils.isEmpty(word))) {
            return null;
        }

        // 忽略大小写查找单词所在的开始和结束位置
        String ignoreCaseContent = content.toLowerCase();
        // Lowercasing both sides makes the match case-insensitive, while the span is applied to
        // the original content so its casing is kept.
        int start = ignoreCaseContent.indexOf(word.toLowerCase());
        if (start < 0) {  // 单词在例句中不存在
            // When the word does not occur, the original text is returned without any span.
            return content;
        }

        int end = start + word.length();
        if (end >= content.length()) {
            end = content.length();
        }

        SpannableStringBuilder wordSpannable;

        wordSpannable = new SpannableStringBuilder(content);
        StyleSpan rspan = new StyleSpan(Typeface.BOLD); // 粗体
        wordSpannable.setSpan(rspan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return wordSpannable;
    }

    /**
     * 呈现官方助记法与用户助记法，默认显示2条
     */
    final void showMethods() {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return;
        }

        // Returns null when there are no official and no user methods at all.
        final List<MethodSingleModel> datas = collectMethods();
        int size = null == datas ? 0 : datas.size();
        // With no methods the section is hidden if it was shown before, so it disappears after its
        // last entry is removed.
        if (size <= 0) {
            if (null != methodView) {
                methodView.setVisibility(View.GONE);
            }
            return;
        }

        if (null == methodView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_memery_method_panel);
            methodView = vb.inflate();
            // methodPanel is assigned together with the inflate, so it is non-null whenever
            // methodView is.
            methodPanel = (LinearLayout) methodView.findViewById(R.id.linear_memory_panel);
        }

        methodView.setVisibility(View.VISIBLE);

        //超过2条记忆法，底部显示展开一栏
        final TextView txtviewFlex = (TextView) methodView.findViewById(R.id.txtview_flex);
        // The toggle appears only for more than two methods and is hidden otherwise, unlike the
        // sentence toggle, which has no hiding branch.
        if (size > 2) {
            txtviewFlex.setVisibility(View.VISIBLE);
            txtviewFlex.setOnClickListener(new ToggleTextClickListener(this, txtviewFlex));
        } else {
            txtviewFlex.setVisibility(View.GONE);
        }

        // Cleared before refilling, because handleMethodMessage, applyMnemonicsAndSentences and
        // the delete and update callbacks re-render through this method.
        methodPanel.removeAllViews();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.word_card_bottom_margin);

        // 默认收缩显示2条，点击展开按钮后显示全部
        int actualSize = Math.min(size, 2);
        Object tag = txtviewFlex.getTag();
        if (null != tag) {
            boolean isShowAll = (boolean) tag;
            if (isShowAll) {
                actualSize = size;
            }
        }
        MethodSingleModel methodModel = null;
        for (int i = 0; i < actualSize; i++) {
            methodModel = datas.get(i);
            // Entries with no method text produce no view and are skipped.
            View tv = buildMethodView(methodModel);
            if (null != tv) {
                if (i < actualSize - 1) {
                    methodPanel.addView(tv, params);
                } else {
                    methodPanel.addView(tv);
                }
            }
        }
    }

    private List<MethodSingleModel> collectMethods() {
        // Builds the display order: the current user's own methods, then official ones, then other
        // users'. Example: userMethods [mine1, other1, mine2] with one official method gives
        // [mine1, mine2, official, other1].
        final int oSize = officialMethods == null ? 0 : officialMethods.size();
        final int uSize = userMethods == null ? 0 : userMethods.size();
        final int size = oSize + uSize;
        // The size counts both lists even when a switch hides one of them, so it is only a
        // capacity hint.
        if (size <= 0) {
            return null;
        }
        List<MethodSingleModel> datas = new ArrayList<MethodSingleModel>(size);
        // With no signed-in user, no method counts as owned, so all user methods fall into the
        // last group.
        final UserModel currentUser = AppDataFacade.getInstance().getUser();

        MethodSingleModel singleModel = null;

        if (isTypeVisible(WordCategories.WordContentType.METHOD_USER.getCode())) {
            for (int i = 0; i < uSize; i++) {
                singleModel = userMethods.get(i);
                final boolean isOwner = null != currentUser && singleModel.getUid().equals(
                        currentUser.getUuid());
                if (isOwner) {
                    datas.add(singleModel);
                }
            }
        }
        if (isTypeVisible(WordCategories.WordContentType.METHOD_OFFICIAL.getCode())) {
            MethodModel tmpModel = null;
            for (int i = 0; i < oSize; i++) {
                tmpModel = officialMethods.get(i);
                // Official methods are wrapped with only their text set. Their uid stays unset,
                // and buildMethodView labels them official.
                singleModel = new MethodSingleModel();
                singleModel.setMethod(tmpModel.getContent());
                datas.add(singleModel);
            }
        }

        // A second pass over the same list collects the other users' methods, keeping their
        // relative order.
        if (isTypeVisible(WordCategories.WordContentType.METHOD_USER.getCode())) {
            for (int i = 0; i < uSize; i++) {
                singleModel = userMethods.get(i);
                final boolean isOwner = null != currentUser && singleModel.getUid().equals(
                        currentUser.getUuid());
                if (!isOwner) {
                    datas.add(singleModel);
                }
            }
        }

        return datas;
    }

    private View buildMethodView(final MethodSingleModel methodModel) {
        if ((null == word) || (null == parentView) ||
                (null == context)) {
            return null;
        }

        // Returns null for a method without text, and showMethods then skips that entry.
        if ((null == methodModel) || (null == methodModel.getMethod())) {
            return null;
        }

        //使用skin_resource文件加载资源文件
        RelativeLayout panel = (RelativeLayout) UiHelper.inflate(context, null, ViewSkinType.user_memory_item);

        String str;
        SpannableString WordtoSpan;
        final PickWordView tv = (PickWordView) panel.findViewById(R.id.txtview_memory);
        tv.setOnWordSelectListener(wordSelectListener);
        // 显示助记法
        boolean isOwner = false;
        // An empty uid marks an official method.
        if (StringUtils.isEmpty(methodModel.getUid())) { // 官方
            str = methodModel.getMethod() + "【来自 官方】";
            WordtoSpan = new SpannableString(str);
            // The source tag is colored from the end of the method text to the end of the string.
            // Example: method "abc" gets the tag color from index 3 to the end.
            WordtoSpan.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.tag_color)), methodModel.getMethod()
                            .length(), str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(WordtoSpan);
        } else {
            // 判断是否本人分享的助记法
            UserModel currentUser = AppDataFacade.getInstance().getUser();
            // Ownership means the uid equals the current user's uuid. Only owned methods get the
            // edit icon below.
            isOwner = null != currentUser && methodModel.getUid().equals(
                    currentUser.getUuid());
            if (isOwner) {
                str = methodModel.getMethod() + "【来自 我】";
                WordtoSpan = new SpannableString(str);
                WordtoSpan.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(
                                R.color.tag_color)), methodModel.getMethod()
                                .length(), str.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(WordtoSpan);
            } else {
                String nickName = methodModel.getUserNickName();
                // An empty nickname falls back to a fixed anonymous label.
                if (StringUtils.isEmpty(nickName)) {
                    nickName = "佚名";
                }
                // Other users' tags have a space before the bracket; the official and own tags do
                // not.
                str = methodModel.getMethod() + " 【来自 " + nickName
                        + "】";
                WordtoSpan = new SpannableString(str);
                WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tag_color)),
                        methodModel.getMethod().length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(WordtoSpan);
            }
        }

        // 仅本人分享的助记法显示编辑按钮
        ImageView imgview = (ImageView) panel.findViewById(R.id.imgview_memory);
        // Only owned methods get the edit icon, which opens the edit and delete popup through
        // MethodDetailClickListener.
        if (isOwner) {
            imgview.setVisibility(View.VISIBLE);
            imgview.setOnClickListener(new MethodDetailClickListener(this, methodModel));
        } else {
            imgview.setVisibility(View.GONE);
        }

        return panel;
    }

    /**
     * 编辑，删除记忆法
     *
     * @param mParentView
     * @param singleModel
     */
    void showMethodPopup(View mParentView, MethodSingleModel singleModel) {
        final int layId = ThemeResolver.resolveResId(ViewSkinType.pop_word_left_card_edit);
        // The popup layout is resolved through the skin so it follows the active theme.
        View contentView = LayoutInflater.from(mParentView.getContext()).inflate(layId, null);
        // Measured with unspecified specs, so the popup can be sized to its content before it is
        // shown.
        contentView.measure(0, 0);
        PopupWindow mPopupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(),
                false);

        TextView mTvEdit = (TextView) contentView.findViewById(R.id.tv_edit_notes);
        TextView mTvDelete = (TextView) contentView.findViewById(R.id.tv_delete_notes);
        mTvEdit.setOnClickListener(new MethodOptionClickListener(this, mPopupWindow, singleModel));
        mTvDelete.setOnClickListener(new MethodRemoveClickListener(this, mPopupWindow, singleModel));
        // A background is set together with outside-touchable, so that a touch outside closes the
        // popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        //解除窗口获取焦点
        mPopupWindow.setFocusable(false);
        // A touch interceptor is installed as well; what it does with touches is decided by
        // EmptyTouchListener.
        mPopupWindow.setTouchInterceptor(new EmptyTouchListener(this));

        // The position puts the popup to the left of the tapped view, vertically centered on it.
        int[] pos = measurePopupPosition(mParentView, contentView);

        //基于anchor的左边显示弹窗
        mPopupWindow.showAtLocation(mParentView, Gravity.START | Gravity.TOP, pos[0], pos[1]);
        VdsAgent.showAtLocation(mPopupWindow, mParentView, Gravity.START | Gravity.TOP, pos[0], pos[1]);
    }

    void confirmDeleteMethod(final MethodSingleModel singleModel) {
        // The submit listener gets both the method and the dialog, so it can act on the method and
        // close the dialog.
        ConfirmDialogCorner newConfirmDialog = new ConfirmDialogCorner(context, true);
        newConfirmDialog.setTitleText("确认删除该记忆法吗？");
        newConfirmDialog.setCancelText(context.getString(R.string.cancel));
        newConfirmDialog.setSubmitText(context.getString(R.string.confirm));

        newConfirmDialog.setSubmitListener(new MethodDeleteConfirmListener(this,
                singleModel, newConfirmDialog));
        newConfirmDialog.show();
        VdsAgent.showDialog(newConfirmDialog);
    }

    final void deleteMethod(MethodSingleModel singleModel) {
        // A null userMethods means there is nothing that could be deleted, so no request is sent.
        if (userMethods == null) {
            return;
        }

        try {
            int memoryId = singleModel.getId();
            int wordId = singleModel.getWordId();

            // Sends the same request as updateMethod, but with empty content and action "2"
            // instead of "1". The ids are sent as strings.
            WordNoteApi.getInstance().updateWordMethod("" + memoryId,
                    "" + wordId, "", "2",
                    new MethodDeleteCallback(this, singleModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地记忆法列表中删除
     *
     * @param singleModel
     */
    void removeLocalMethod(MethodSingleModel singleModel) {
        final int size = userMethods == null ? 0 : userMethods.size();
        if (size <= 0) {
            return;
        }

        MethodSingleModel ms = null;
        for (int i = 0; i < size; i++) {
            ms = userMethods.get(i);
            // Matches by id and removes only the first match. Returning right away avoids reading
            // past the shortened list.
            if (ms.getId() == singleModel.getId()) {
                userMethods.remove(i);
                return;
            }
        }
    }

    final void showEditMethodDialog(
            MethodSingleModel singleModel) {
        if (userMethods == null) {
            return;
        }

        // The current method text pre-fills the edit dialog. Saving goes through
        // MemoryEditClickListener with the same model.
        String note = singleModel.getMethod();

        DialogEntity memoryEntity = new DialogEntity(null, note, context.getResources().getString(R.string.memory_method_cancel),
                context.getResources().getString(R.string.memory_method_save), null,
                new MemoryEditClickListener(this, singleModel));
        // The dialog is kept in memoryDialog, so listeners can reach and close it later.
        memoryDialog = DialogFactory.getInstance().createEditNoteDialog(memoryEntity, context);
        memoryDialog.show();
        VdsAgent.showDialog(memoryDialog);
    }


    void updateMethod(final MethodSingleModel singleModel,
                              final String memory) {
        if (userMethods == null) {
            return;
        }

        try {
            int memoryId = singleModel.getId();
            int wordId = singleModel.getWordId();

            // Action "1" with the new text edits the method. MethodUpdateCallback receives the
            // model and the text.
            WordNoteApi.getInstance().updateWordMethod("" + memoryId,
                    "" + wordId, memory, "1",
                    new MethodUpdateCallback(this, singleModel,
                            memory));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展开和收起英文释义
     *
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracing enter and exit calls wrap the handler. Only the English-definition expand
        // label is acted on.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.txtview_expand) {
            // Flips the state and re-renders the definitions and the arrow. The new state lives
            // only in this controller.
            showEnParaphrase = !showEnParaphrase;

            showEnBriefdef();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 根据条目的状态，改变展开和收起的箭头
     *
     * @param isShowEnParaphrase
     */
    private void updateToggleArrow(boolean isShowEnParaphrase) {
        // expandView is set by showEnBriefdef before it calls this method. Intrinsic bounds are
        // used here, so no explicit setBounds is needed.
        if (isShowEnParaphrase) {
            int resId = ThemeResolver.resolveResId(SkinResource.up_arrow);
            Drawable drawCorner = context.getResources().getDrawable(resId);

            expandView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawCorner, null);
            expandView.setText(R.string.unflex_examples);
        } else {
            int resId = ThemeResolver.resolveResId(SkinResource.down_arrow);
            Drawable drawCorner = context.getResources().getDrawable(resId);

            expandView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawCorner, null);
            expandView.setText(R.string.str_word_card_brief_def_expand);
        }
    }

    /**
     * 异步加载词根相关数据
     */
    private void loadRootDetails() {
        // Runs RootWordsLoadTask through the instrumented AsyncTask wrapper with no parameters.
        NBSAsyncTaskInstrumentation.execute(new RootWordsLoadTask(this), new Void[0]);
    }

    /**
     * 加载常用度
     */
    private void loadFrequency() {
        if (null == context) {
            return;
        }

        if (null == word) {
            return;
        }

        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.FREQUENCY.getCode())) {
            return;
        }

        int deckId = word.getVocabularyId();
        int wordId = word.getId();
        // The deck id is passed before the word id here, the reverse of the other WordManager2
        // queries in this class.
        String frequency = WordManager2.getInstance().getFrequency(deckId, wordId);
        word.setFrequency(frequency);
    }

    /**
     * 加载强调标记
     */
    private void loadEmphasis() {
        if (null == context) {
            return;
        }

        if (null == word) {
            return;
        }

        int deckId = word.getVocabularyId();
        int wordId = word.getId();
        // Unlike loadFrequency there is no switch check here; loadWordData checks the emphasis
        // switch before calling.
        String emphasis = WordManager2.getInstance().getEmphasis(deckId, wordId);
        word.setEmphasis(emphasis);
    }

    /**
     * 停止当前播放的音频
     */
    public void stopSound() {
        if (null != soundBtn) {
            // Resets only the button's displayed state through showDefaultState.
            soundBtn.showDefaultState();
        }
    }

    /**
     * 通知宿主Activity
     */
    final void refreshHostActivity() {
        if (null == context) {
            return;
        }

        // Dispatches to whichever host activity type the context is. Contexts of any other type
        // get no notification.
        if (context instanceof WordCardListActivity) {
            WordCardListActivity wcl = (WordCardListActivity) context;
            wcl.onPickWord();
        } else if (context instanceof WordDetailActivity) {
            WordDetailActivity activity = (WordDetailActivity) context;
            activity.onPickWord();
        } else if (context instanceof SearchWordActivity) {
            SearchWordActivity activity = (SearchWordActivity) context;
            activity.onPickWord();
        } else if (context instanceof AutoDetailActivity) {
            AutoDetailActivity activity = (AutoDetailActivity) context;
            activity.onPickWord();
        } else if (context instanceof PickWordDetailActivity) {
            PickWordDetailActivity activity = (PickWordDetailActivity) context;
            activity.onPickWord();
        }else if(context instanceof WordErrorShowActivity) {
            WordErrorShowActivity activity = (WordErrorShowActivity) context;
            activity.onPickWord();
        }
    }

    /**
     * 播放指定的声音文件，本地存在则直接播放，否则在线下载；无网络则提示。
     *
     * @param soundFile 音频文件名称
     * @param soundBtn  音频播放控件
     */
    protected void playSound(String soundFile, View soundBtn) {
        // Returns when no sentences are loaded or there is no word, so nothing plays once release
        // has cleared them.
        if (ListUtils.isEmpty(sentences)) {
            return;
        }

        if (null == word) {
            return;
        }

        int bookId = word.getVocabularyId();
        int wordId = word.getId();
        // The local path is built from the file name, the voice resource type, the deck and the
        // word. A file already there is played without the network.
        String filePath = FileUtils2.getWordFilePath(soundFile,
                ResourceType.VOICE, bookId, wordId);
        File file = new File(filePath);
        if (file.exists()) { // 存在则直接播放
            playSoundFile(soundBtn, file);
        } else { // 不存在则查看网络，在线则下载
            // Without a connection, a toast is shown instead and nothing is downloaded.
            if (NetworkTypeHelper.isConnected(context)) {
                String url = DomainConfig.getInstance().getSoundBaseUrl() + soundFile;

                // 根据时间戳的状态，添加时间戳参数
                if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
                    url = url + "?t=" + System.currentTimeMillis();
                }

                // The download runs asynchronously to filePath. The task is given the button and
                // soundCallback.
                NBSAsyncTaskInstrumentation.execute(new SoundDownloadTask(soundBtn, soundCallback), url, filePath);
            } else {
                UiHelper.showLayoutToastById(R.string.notify_network_not_connected);
            }
        }
    }

    void playSoundFile(View soundBtn, File file) {
        if (null != soundBtn) {
            // Only SoundBtnView instances can play; other views, and a null view, are ignored.
            if (soundBtn instanceof SoundBtnView) {
                final SoundBtnView sbv = (SoundBtnView) soundBtn;
                sbv.play(file);
            }
        }
    }


    /**
     * 从服务器端拉取本单词所属词库的信息
     */
    public void loadWordInfo() {
        // Requires a non-null word, since it is dereferenced here without a check.
        int deckId = word.getVocabularyId();
        int wordId = word.getId();
        String wordIds = "" + wordId;
        // A single word id is requested for this deck. MnemonicsLoadCallback receives the result.
        DeckManager.getInstance().loadDeckWords(deckId, wordIds,
                new MnemonicsLoadCallback(this));
    }

    /**
     * 接收消息，添加用户上传的助记法
     *
     * @param msg
     */
    public void handleMethodMessage(Message msg) {
        // msg.obj carries the uploaded method text, converted with String.valueOf.
        if (null == msg.obj) {
            return;
        }

        if (null == word) {
            return;
        }

        // Without a signed-in user, the upload is not shown or saved.
        UserModel userModel = AppDataFacade.getInstance().getUser();
        if (null == userModel) {
            return;
        }
        String nickName = userModel.getNickName();
        String uploadContent = String.valueOf(msg.obj);
        // The new entry carries the current user's uuid, so collectMethods puts it among the
        // user's own methods and buildMethodView shows its edit icon. Its id is not set here.
        MethodSingleModel msm = new MethodSingleModel();
        msm.setWordId(word.getId());
        msm.setUid(userModel.getUuid());
        msm.setUserNickName(nickName);
        msm.setMethod(uploadContent);
        // Creates the list when no user methods existed yet, for example before the server result
        // arrives.
        if (null == userMethods) {
            userMethods = new ArrayList<MethodSingleModel>();
        }
        userMethods.add(msm);

        // 保存到本地
        saveMethodAsync(word.getVocabularyId(), word.getId(), word.getWord(), uploadContent);

        // Re-renders so the new method appears at once, without waiting for the background save.
        showMethods();
    }

    private void saveMethodAsync(int deckId, int wordId, String word, String content) {
        // The task gets copies of the values, so it does not read controller fields that release
        // may clear before it runs.
        Runnable run = new MethodSaveTask(deckId, wordId, word, content);
        ((StudyBaseActivity) context).getScheduledExecutor().execute(run);
    }

    /**
     * Holds the values to save and writes them through DeckManager on a background thread.
     */
    private class MethodSaveTask implements Runnable {
        private int deckId;
        private int wordId;
        private String word;
        private String content;

        public MethodSaveTask(int deckId, int wordId, String word, String content) {
            this.deckId = deckId;
            this.wordId = wordId;
            this.word = word;
            this.content = content;
        }

        @Override
        public void run() {
            // Writes the word content for this deck and word off the UI thread.
            DeckManager.getInstance().saveWordContent(deckId, wordId, word, content);
        }
    }

    /**
     * 加载并显示单词图片
     *
     * @param handler
     */

    public void loadPicture(Handler handler) {
        //类型是否可显示
        if (!isTypeVisible(WordCategories.WordContentType.PICTURES.getCode())) {
            return;
        }

        // pictures is loaded in loadWordData only when the switch is on, so null means the switch
        // was off or nothing was found.
        int size = pictures == null ? 0 : pictures.size();
        if (size <= 0) {
            return;
        }

        // 取第一幅图片
        final PictureModel picModel = pictures.get(0);
        // A null first entry ends here even if later pictures exist.
        if (null == picModel) {
            return;
        }
        String imgName = picModel.getFilename();
        // The local path follows the same scheme as sound files, with the image resource type.
        String imgPath = FileUtils2.getWordFilePath(imgName, ResourceType.IMAGE,
                word.getVocabularyId(), word.getId());
        File imgFile = new File(imgPath);
        // A cached file is shown synchronously. Otherwise the download runs on the activity's
        // fixed thread pool and reports back through the handler.
        if (imgFile.exists()) { // 存在则直接显示
            showImage(imgFile);
        } else { // 不存在则查看网络，在线则下载
            // Without a connection, no image is shown and no message is posted.
            if (NetworkTypeHelper.isConnected(context)) {
                // When the app flag is on, a timestamp is appended, just as for sound URLs.
                String imgUrl = DomainConfig.getInstance().getImageBaseUrl() + imgName;
                // 根据时间戳的状态，添加时间戳参数
                if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
                    imgUrl = imgUrl + "?t=" + System.currentTimeMillis();
                }

                // The context must be a StudyBaseActivity for the thread-pool cast on the next
                // line.
                Runnable run = new ImageDownloadTask(handler, imgUrl, imgPath);
                ((StudyBaseActivity) context).getFixedThreadPool().execute(run);

            }
        }
    }

    /**
     * Downloads the image on a worker thread and, when a handler was given, posts one message
     * carrying the file.
     */
    public class ImageDownloadTask implements Runnable {
        private String imageUrl;
        private String imagePath;
        private Handler handler;
        private File imageFile;

        public ImageDownloadTask(Handler handler, String url, String path) {
            this.handler = handler;
            this.imageUrl = url;
            this.imagePath = path;
        }

        @Override
        public void run() {
            imageFile = new File(imagePath);
            // Existence is checked again at run time, and an existing file skips the download.
            if (!imageFile.exists()) { // 不存在则下载
                imageFile = FileDownloader.download(imagePath, imageUrl, false);
            }

            // The message is posted whatever FileDownloader returned, so the receiver gets that
            // result in msg.obj, which may be null.
            if (null != handler) {
                // 通知UI线程显示图片
                Message msg = handler.obtainMessage();
                // The what value 7 is the code the handler's receiver uses to recognise this
                // message.
                msg.what = 7;
                msg.obj = imageFile;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 显示单词图片
     *
     * @param imgFile 图片文件对象
     */
    public void showImage(File imgFile) {
        if (null == parentView) {
            return;
        }
        // The prompt area is inflated on first use and reused on later calls.
        if (null == promptView) {
            ViewStub vb = (ViewStub) parentView
                    .findViewById(R.id.stub_prompt_scene);
            promptView = vb.inflate();
        }

        try {
            ImageView imgviewPrompt = (ImageView) promptView
                    .findViewById(R.id.imgview_prompt);
            // Loads the file into the prompt image with a radius argument of 10, using the default
            // video cover as placeholder and as error image.
            GlideUtils.loadRoundedFile(context, imgFile, imgviewPrompt, R.drawable.default_video_cover, R.drawable.default_video_cover, 10);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 若已查到单词则展示单词卡，否则在线查询单词
     *
     * @param singWord    已查到的单词
     * @param word        查询的单词
     * @param phoneticTag 音标标记
     */
    public void searchWord(WordModel singWord, String word, int phoneticTag) {
        // Any loading dialog is closed first. A word already found goes straight to the popup;
        // otherwise the network search runs.
        dismissLoading();
        if (null == singWord) {
            fetchWordFromNetwork(word, phoneticTag);
        } else {
            showWordCard(singWord, phoneticTag, false);
        }
    }

    /**
     * 从网络查询单词，并展示新获取的单词
     *
     * @param word
     * @param phoneticTag
     */

    private void fetchWordFromNetwork(String word,
                                      final int phoneticTag) {
        if (!NetworkTypeHelper.isConnected(context)) { // 无网络忽略查词结果
            showSearchFailed();
            return;
        }

        // WordSearchCallback gets the phonetic tag, so the result can be shown with it.
        DeckService.getInstance().searchWord(
                new WordSearchCallback(this, phoneticTag),
                word);
    }

    void showWordCard(WordModel word, int phoneticTag, boolean isSourceNetWork) {
        // Stops the current sound and notifies the host before showing the popup. Nothing happens
        // while pickWordView is null.
        if (null != pickWordView) {
            stopSound();
            refreshHostActivity();
            pickWordView.showWordPopup(word, phoneticTag, isSourceNetWork);
        }
    }

    /**
     * 显示搜索单词失败提示
     */
    final void showSearchFailed() {
        if (null == context) {
            return;
        }

        // Shows a failure toast and clears the word selection, so the picked word is no longer
        // highlighted.
        UiHelper.showAutoToast(context, context.getString(R.string.search_word_failed));
        if (null != pickWordView) {
            pickWordView.clearSelection();
        }
    }

    void setSoundBtn(SoundBtnView soundBtnView) {
        // The previous button is reset before replacement, so it does not stay in a playing state.
        if (null != soundBtn) {
            stopSound();
        }

        soundBtn = soundBtnView;
    }

    /**
     * 销毁实例
     */
    public void release() {
        // Drops references to the views and the context so the host can be collected. The
        // null-checking show and load methods return early afterwards.
        parentView = null;
        context = null;
        rootPanel = null;
        choose6View = null;
        synonymView = null;
        derivativeView = null;
        confusingView = null;
        associatedView = null;
        examGrammarView = null;
        commonGrammarView = null;
        publicGrammarView = null;
        discriminateGrammarView = null;
        matchCollocationView = null;
        groupCollocationView = null;
        phraseCollocationView = null;
        allusionCollocationView = null;
        expansionCollocationView = null;
        enBriefdefView = null;
        sentenceView = null;
        unusedPanel = null;
        methodView = null;
        methodPanel = null;
        if (null != soundBtn) {
            // The sound button is released, not just dropped.
            soundBtn.release();
            soundBtn = null;
        }
        promptView = null;

        if (null != word) {
            word = null;
        }

        // Lists are cleared before they are nulled, so any other holder of the same list objects
        // sees them empty.
        if (null != officialMethods) {
            officialMethods.clear();
            officialMethods = null;
        }

        if (null != userMethods) {
            userMethods.clear();
            userMethods = null;
        }

        if (null != sentences) {
            sentences.clear();
            sentences = null;
        }

        if (null != netSentences) {
            netSentences.clear();
            netSentences = null;
        }

        if (null != pictures) {
            pictures.clear();
            pictures = null;
        }

        // The definition map is cleared as well, so a later showEnBriefdef call returns at its
        // null check.
        if (null != briefdefMap) {
            briefdefMap.clear();
            briefdefMap = null;
        }

        if (null != rootWords) {
            rootWords.clear();
            rootWords = null;
        }

        if (null != collocationMap) {
            collocationMap.clear();
            collocationMap = null;
        }

        if (null != notes) {
            notes.clear();
            notes = null;
        }
    }

    public void prepareDismiss() {

    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoading() {
        // Dismisses only while the context is still set and the dialog is showing.
        if ((null != context) &&
                (null != loadingDialog) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示正在加载中
     */
    final void showLoading() {
        // Each call creates a new dialog and replaces the stored reference.
        DialogEntity entity = new DialogEntity();
        entity.setHaveTheme(true);
        entity.setType(DialogType.TranslucentProgressDialog);
        entity.setTranslucent(false);
        loadingDialog = DialogFactory.getInstance().createDialog(entity, context);
        loadingDialog.show();
        VdsAgent.showDialog(loadingDialog);
    }

    private void updateMoreVisibility() {
        // The "more" panel stays visible if any of four sections has been inflated: exam grammar,
        // six-choice words, notes or video. No other section affects it.
        if ((null == examGrammarView)
                && (null == choose6View)
                && (null == noteView)
                && (null == videoView)) {
            parentView.findViewById(R.id.relative_more_panel).setVisibility(View.GONE);
        } else {
            parentView.findViewById(R.id.relative_more_panel).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检测给定的类型是否允许显示
     *
     * @param type
     * @return
     */
    private boolean isTypeVisible(int type) {
        // Returns the show flag of the first switch whose type matches. A type with no matching
        // switch, or a null or empty list, is visible. Example: switches [(3, false), (3, true)]
        // give false for type 3 and true for type 4.
        int size = displaySwitches == null ? 0 : displaySwitches.size();
        DeckDisplaySwitchModel model = null;
        for (int i = 0; i < size; i++) {
            model = displaySwitches.get(i);
            if (null != model) {
                if (model.getType() == type) {
                    return model.isShow();
                }
            }
        }

        return true;
    }

    public void setDisplaySwitches(ArrayList<DeckDisplaySwitchModel> displaySwitches) {
        // Later isTypeVisible calls use the new list; sections that are already rendered are not
        // redrawn here.
        this.displaySwitches = displaySwitches;
    }

    public void clearPickWordSelection() {
        // Dismisses the word popup when one is set.
        if (null != pickWordView) {
            pickWordView.dismissWordPopup();
        }
    }

    /**
     * 播放视频
     */
    final void playVideo() {
        // Records the video event before checking the connection, so an attempt without network is
        // still counted.
        AnalyticsTracker.getInstance().onVideoEvent(context, "wordcard");
        if (NetworkTypeHelper.currentNetworkType().getStatus() == NetworkType.NO_CONNECT.getStatus()) {
            UiHelper.showToast("网络未连接");
            return;
        }
        // Takes the first video. The play area exists only after showVideo found a non-empty list,
        // so that list is expected to be non-empty here.
        BaseVideoModel videoModel = word.getVideoModels().get(0);
        if (videoModel != null) {
            // Opens the MP4 URL of the first video, titled with the card's word.
            ActivityNavigator.openWordVideo(context, videoModel.getUrlMp4(), word.getWord());
        }
    }

    /**
     * 画面初始化显示视频
     * true为本地图片，false，为网路图片
     */
    void showVideo(String pUrl, boolean pIsLocalImg) {
        // Nothing is inflated for a word without videos.
        final List<BaseVideoModel> videoModels = word.getVideoModels();
        int size = videoModels == null ? 0 : videoModels.size();
        if (size <= 0) {
            return;
        }

        if (null == videoView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_video);
            videoView = vb.inflate();
        }

        //加载提示
        final ImageView mIvVideoCover = (ImageView) videoView.findViewById(R.id.iv_video_cover);

        LinearLayout mLLPlayVideo = (LinearLayout) videoView.findViewById(R.id.ll_play_video);
        // Taps on the play area go to RefreshClickListener.
        mLLPlayVideo.setOnClickListener(new RefreshClickListener(this));
        String url = pUrl;
        // The corner radius comes from a dimension, so the cover is rounded consistently with the
        // card.
        int corner = context.getResources().getDimensionPixelSize(R.dimen.word_card_img_corner);

        // pIsLocalImg selects loading from a file path or from a URL. Both use the same corners
        // and placeholders.
        if (pIsLocalImg) {
            GlideUtils.loadRoundedFilePath(context, url, mIvVideoCover, R.drawable.default_video_cover, R.drawable.default_video_cover, corner);
        } else {
            GlideUtils.loadRoundedImage(context, url, mIvVideoCover, R.drawable.default_video_cover, R.drawable.default_video_cover, corner);
        }
    }

    /**
     * 显示笔记数据
     */
    final void showNotes() {
        int size = notes == null ? 0 : notes.size();

        // With no notes the section is hidden if it was shown before, so it disappears after the
        // last note is deleted.
        if (size <= 0) {
            if (null != noteView) {
                noteView.setVisibility(View.GONE);
            }
            return;
        }

        if (null == noteView) {
            ViewStub vb = (ViewStub) parentView.findViewById(R.id.stub_my_note);
            noteView = vb.inflate();
        }
        noteView.setVisibility(View.VISIBLE);

        if (null == notePanel) {
            notePanel = (LinearLayout) noteView.findViewById(R.id.linear_my_note_panel);
        }

        //超过2条即显示more
        final TextView txtviewFlex = (TextView) noteView.findViewById(R.id.txtview_flex_mynote);
        // The toggle appears only for more than two notes and is hidden otherwise.
        if (size > 2) {
            txtviewFlex.setVisibility(View.VISIBLE);
            txtviewFlex.setOnClickListener(new ToggleVisibilityClickListener(this, txtviewFlex));
        } else {
            txtviewFlex.setVisibility(View.GONE);
        }

        // Cleared before refilling, because the note edit and delete paths re-render through this
        // method.
        notePanel.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.word_card_bottom_margin);
        // 收起时最多显示2个，展开显示全部
        int actualSize = Math.min(size, 2);
        Object tag = txtviewFlex.getTag();
        if (null != tag) {
            boolean isShowAll = (boolean) tag;
            if (isShowAll) {
                actualSize = size;
            }
        }
        NoteModel noteModel = null;

        for (int i = 0; i < actualSize; i++) {
            noteModel = notes.get(i);

            if (null != noteModel) {
                //使用skin_resource文件加载资源文件
                RelativeLayout panel = (RelativeLayout) UiHelper.inflate(context,
                        null, ViewSkinType.my_note_item);

                final PickWordView tvView = (PickWordView) panel.findViewById(R.id.txtview_mynote_item);
                tvView.setOnWordSelectListener(wordSelectListener);

                tvView.setText(noteModel.getNote());

                final ImageView imgView = (ImageView) panel
                        .findViewById(R.id.imgview_my_note_item);
                // The icon listener carries the note's index in notes, which later selects the
                // note for edit and delete.
                imgView.setOnClickListener(new ModeClickListener(this, i));

                // All rows but the last get the bottom margin.
                if (i < actualSize - 1) {
                    notePanel.addView(panel, params);
                } else {
                    notePanel.addView(panel);
                }
            }
        }
    }

    /**
     * 显示编辑，删除笔记的弹窗
     *
     * @param mParentView
     * @param position
     */
    void showNotePopup(View mParentView, int position) {
        // Same layout, dismissal setup and placement as showMethodPopup, but the edit and delete
        // actions carry a list position instead of a model.
        final int layId = ThemeResolver.resolveResId(ViewSkinType.pop_word_left_card_edit);
        View contentView = LayoutInflater.from(mParentView.getContext()).inflate(layId, null);
        contentView.measure(0, 0);
        PopupWindow mPopupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(),
                false);

        TextView mTvEdit = (TextView) contentView.findViewById(R.id.tv_edit_notes);
        TextView mTvDelete = (TextView) contentView.findViewById(R.id.tv_delete_notes);
        mTvEdit.setOnClickListener(new PopupOptionClickListener(this, mPopupWindow, position));
        mTvDelete.setOnClickListener(new PopupOptionConfirmClickListener(this, mPopupWindow, position));
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        //解除窗口获取焦点
        mPopupWindow.setFocusable(false);
        mPopupWindow.setTouchInterceptor(new NoOpTouchListener(this));

        // Places the popup to the left of the tapped icon, centered on it vertically.
        int[] pos = measurePopupPosition(mParentView, contentView);

        //基于anchor的左边显示弹窗
        mPopupWindow.showAtLocation(mParentView, Gravity.START | Gravity.TOP, pos[0], pos[1]);
        VdsAgent.showAtLocation(mPopupWindow, mParentView, Gravity.START | Gravity.TOP, pos[0], pos[1]);
    }

    /**
     * 根据点击的View 和 View加载的布局view 计算出弹窗的显示位置
     * @param parent 用户点击的view
     * @param child 当前加载的布局view
     * @return int[],内有偏移的x，y坐标 offset_x = int[0], offset_y = int[1]
     */
    public static int[] measurePopupPosition(View parent, View child) {
        int[] xy = new int[2];
        int[] parentPos = new int[2];
        // The anchor's screen position is the reference for both offsets.
        parent.getLocationOnScreen(parentPos);
        int parentHeight = parent.getHeight();

        // Measures again with unspecified specs, so callers need not measure the child first.
        child.measure(0, 0);
        int height = child.getMeasuredHeight();
        int width = child.getMeasuredWidth();

        // x puts the popup's right edge 10 pixels left of the anchor's left edge.
        xy[0] = parentPos[0] - width - 10; //左侧anchor显示弹窗, 10为点击的view距离弹窗的距离
        // y centers the popup vertically on the anchor. Example: anchor top 500 and height 40 with
        // a popup height of 100 give 500 - (100 - 40) / 2 = 470.
        xy[1] = parentPos[1] - (height - parentHeight) / 2;
        return xy;
    }

    void showEditNoteDialog(int position) {
        // position must be a valid index into notes. This lookup sits outside any try, so an
        // invalid index throws here.
        NoteModel mNoteModel = notes.get(position);
        String note = mNoteModel.getNote();

        DialogEntity memoryEntity = new DialogEntity(null, note,
                context.getResources().getString(R.string.memory_method_cancel),
                context.getResources().getString(R.string.memory_method_save), null,
                new NoteEditClickListener(this, position));
        // Shares memoryDialog with the mnemonic editor. NoteEditClickListener receives the
        // position.
        memoryDialog = DialogFactory.getInstance().createEditNoteDialog(memoryEntity, context);
        memoryDialog.show();
        VdsAgent.showDialog(memoryDialog);
    }

    void updateNote(int position, String note) {
        try {
            // Inside try, so an invalid position or a failing request is printed and ignored.
            NoteModel mNoteModel = notes.get(position);
            int memoryId = mNoteModel.getId();
            int wordId = mNoteModel.getWordId();
            // editWordNote with action "1" and the new text edits the note. deleteNote sends
            // action "2" with empty text.
            WordNoteApi.getInstance().editWordNote("" + memoryId,
                    "" + wordId, note, "1",
                    new NoteEditCallback(this, position, note));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void confirmDeleteNote(final int position) {
        ConfirmDialogCorner newConfirmDialog = new ConfirmDialogCorner(context, true);
        newConfirmDialog.setTitleText("确认删除该笔记吗？");
        newConfirmDialog.setCancelText(context.getString(R.string.cancel));
        newConfirmDialog.setSubmitText(context.getString(R.string.confirm));

        // The submit listener gets the position and the dialog, so it can act on the note and
        // close the dialog.
        newConfirmDialog.setSubmitListener(new NoteDeleteConfirmListener(this,
                position, newConfirmDialog));

        newConfirmDialog.show();
        VdsAgent.showDialog(newConfirmDialog);
    }

    /**
     * 删除笔记
     *
     * @param position
     */
    void deleteNote(int position) {
        try {
            NoteModel mNoteModel = notes.get(position);
            int memoryId = mNoteModel.getId();
            int wordId = mNoteModel.getWordId();
            // Deletion uses the edit endpoint with empty text and action "2". NoteDeleteCallback
            // receives the position.
            WordNoteApi.getInstance().editWordNote("" + memoryId,
                    "" + wordId, "", "2",
                    new NoteDeleteCallback(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询单词，并通过uiHandler通知查询结果
     */
    class WordQueryTask implements Runnable {
        /**
         * The searched text, kept so it can be returned in the result bundle even when no word is
         * found.
         */
        private String word;

        public WordQueryTask(String word) {
            this.word = word;
        }

        @Override
        public void run() {
            // Runs the word lookup off the UI thread, then posts to uiHandler a message with what
            // 8.
            WordModel wordModel = WordManager2.getInstance().getWordDetail(this.word);
            Message msg = WordCardController.this.uiHandler.obtainMessage();
            msg.what = 8;
            Bundle bundle = new Bundle();
            // The bundle always carries the searched text under "searchWord", whether or not a
            // word was found.
            bundle.putString("searchWord", this.word);
            // The word is added under "word_obj" only when found, so the receiver must handle its
            // absence.
            if (wordModel != null) {
                bundle.putParcelable("word_obj", wordModel);
            }
            msg.setData(bundle);
            WordCardController.this.uiHandler.sendMessage(msg);
        }
    }

}

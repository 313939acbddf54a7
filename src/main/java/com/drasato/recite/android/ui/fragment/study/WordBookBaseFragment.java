package com.drasato.recite.android.ui.fragment.study;

/**
 * 我的单词本
 */
public abstract class WordBookBaseFragment extends BaseFragment {}

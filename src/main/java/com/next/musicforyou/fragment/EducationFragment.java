package com.next.musicforyou.fragment;

import com.next.utils.BaseFragment;

public class EducationFragment extends BaseFragment {
}

package com.next.utils;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab fragments; each inflates and binds its own view in onCreateView.
 */
public class BaseFragment extends Fragment {
}

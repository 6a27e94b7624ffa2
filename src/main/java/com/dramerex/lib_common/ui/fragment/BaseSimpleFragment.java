package com.dramerex.lib_common.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of fragments that build their own view in onCreateView and load their data themselves.
 */
public class BaseSimpleFragment extends Fragment {
}

package com.jalmelia.fragment;

import android.support.v4.app.Fragment;

/**
 * The screens take their log TAG from this class's name.
 */
public class FirstFragment extends Fragment {
}

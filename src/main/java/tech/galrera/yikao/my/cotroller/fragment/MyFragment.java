package tech.galrera.yikao.my.cotroller.fragment;

import android.support.v4.app.Fragment;

/**
 * 我的
 */
public class MyFragment extends Fragment {
}

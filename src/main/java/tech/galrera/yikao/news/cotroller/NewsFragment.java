package tech.galrera.yikao.news.cotroller;

import android.support.v4.app.Fragment;

/**
 * 资讯
 */
public class NewsFragment extends Fragment {
}

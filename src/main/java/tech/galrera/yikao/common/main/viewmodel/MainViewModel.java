/*
 * AndroidViewModel for the main screen; it only passes the Application to its parent and keeps no
 * state.
 */
package tech.galrera.yikao.common.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

/**
 * 主页ViewModel
 */
public class MainViewModel extends AndroidViewModel {
    public MainViewModel(@NonNull Application application) {
        super(application);
    }
}

/*
 * An AndroidViewModel with no state or logic beyond the Application it is constructed with.
 */
package com.dorrivex.baselibrary.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class NoViewModel extends AndroidViewModel {
    public NoViewModel(@NonNull Application application) {
        super(application);
    }
}

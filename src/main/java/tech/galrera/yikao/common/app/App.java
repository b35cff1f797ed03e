package tech.galrera.yikao.common.app;

import com.dorrivex.baselibrary.BaseApplication;

/**
 * The app's Application: all set-up is BaseApplication's.
 */
public class App extends BaseApplication {
}

/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): how a header or footer moves
   while the content is pulled. Translate: it slides in together with the content. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}

/*
 * Adds no members to EntryActivity, so all of this class's behavior is inherited from it.
 */
package tech.galrera.yikao.wxapi;

public class WXEntryActivity extends EntryActivity {
}

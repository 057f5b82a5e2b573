/*
 * Drives the collection screens end to end against the in-process server. Items are collected
 * through CollectViewModel, and then the word and sentence tabs, the word detail screen and paging
 * are checked both on screen and in the server's store. Each test logs in with its own phone, so
 * the store's collections for that account start out empty. Tab views are reached through their
 * fragments, and texts are located with find, which sees only shown views.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.ui.practice.view.activity.CollectWordDetailActivity;
import com.dratevex.ielts.ui.practice.view.activity.MyCollectActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;

import answer.detail.CollectListFragment;
import answer.detail.WordCollectFragment;
import practice.viewmodel.CollectViewModel;
import server.Store;

/** J22: my collection (words and sentences), a word's detail, delete, paging. */
public class CollectionsTest extends AppTest {

    // J22: what the topic screens collected lists here by tab; a word opens, steps to its neighbour and is deleted; a sentence is deleted
    @Test
    public void wordsAndSentencesCollectedElsewhereListOpenAndDelete() {
        // The store's user behind the token the login stored, so the server's collections can be
        // counted for this account.
        Store.User user = server.store.userByToken(logIn("13800000801").getToken());
        CollectViewModel collect = new CollectViewModel();
        // The last argument is 2, 5 or null; only the two with a number are listed on the word tab
        // below, and the null one shows on the sentence tab.
        collect.collectWord("scenery", "It is famous for the West Lake, and the scenery there is beautiful.", 2);
        // Waiting here lets the first collect reach the store before the next two are sent, so the
        // three calls don't race each other.
        waitUntil(() -> server.store.collections(user).size() == 1);
        collect.collectWord("memorable", "It was memorable because it was my first trip alone.", 5);
        collect.collectWord("famous for the West Lake,", "It is famous for the West Lake, and the scenery there is beautiful.", null);
        waitUntil(() -> server.store.collections(user).size() == 3);

        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        View words = page(mine, WordCollectFragment.class);
        waitUntil(() -> find(words, "memorable") != null);
        // The count line counts only the two words, not the phrase.
        assertNotNull(find(words, "共收藏 2 个单词"));
        assertNotNull(find(words, "scenery"));
        assertNull(find(words, "famous for the West Lake,"));

        // tap climbs from the word's text to its clickable row, and follow then builds the screen
        // that tap asked for.
        tap(find(words, "memorable"));
        CollectWordDetailActivity detail = (CollectWordDetailActivity) follow();
        waitUntil(() -> "memorable".equals(text(detail, R.id.tv_word)));
        assertEquals("[UK] /ˈmemərəbl/", text(detail, R.id.tv_uk));
        assertEquals("adj. 值得纪念的，难忘的", text(detail, R.id.tv_mean_msg));
        assertEquals("It was memorable because it was my first trip alone.", text(detail, R.id.tv_example_msg));
        assertEquals("It was a memorable day for all of us.", text(detail, R.id.tv_from_msg));
        // Pressing last and then next ends on scenery, which is checked below by its word and its
        // meaning.
        detail.findViewById(R.id.tv_last).performClick();
        detail.findViewById(R.id.tv_next).performClick();
        waitUntil(() -> "scenery".equals(text(detail, R.id.tv_word)));
        assertEquals("n. 风景，景色", text(detail, R.id.tv_mean_msg));

        // Deleting closes the detail screen; the word tab, still alive under it, drops the word,
        // and its count falls from 2 to 1.
        detail.findViewById(R.id.iv_delete).performClick();
        waitUntil(detail::isFinishing);
        assertEquals(2, server.store.collections(user).size());
        waitUntil(() -> find(words, "scenery") == null);
        assertNotNull(find(words, "共收藏 1 个单词"));

        ((ViewPager) mine.findViewById(R.id.vp_content)).setCurrentItem(1);
        // Switching the pager to position 1 brings up the sentence fragment, and page waits until
        // that fragment has a view.
        View sentences = page(mine, CollectListFragment.class);
        waitUntil(() -> find(sentences, "famous for the West Lake,") != null);
        assertNotNull(find(sentences, "来自：It is famous for the West Lake, and the scenery there is beautiful."));
        assertNull(find(sentences, "memorable"));
        ((View) find(sentences, "famous for the West Lake,").getParent()).findViewById(R.id.iv_delete).performClick();
        // The delete icon asks first. Tapping the dialog's 删除 text climbs to its clickable button,
        // and only then does the store lose the phrase, leaving memorable as its one item.
        tap(find(shownDialog().getWindow().getDecorView(), "删除"));
        waitUntil(() -> server.store.collections(user).size() == 1);
        waitUntil(() -> find(sentences, "famous for the West Lake,") == null);
        assertEquals("memorable", server.store.collections(user).get(0).content);
    }

    // J22: an empty list says so; 25 words come 20 to a page, the next page on load-more, then no more
    @Test
    public void anEmptyCollectionSaysSoAndLongOnesComeByPage() {
        Store.User user = server.store.userByToken(logIn("13800000802").getToken());
        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        View words = page(mine, WordCollectFragment.class);
        // With nothing collected, the word tab shows the empty-list string instead of rows.
        waitUntil(() -> find(words, mine.getString(R.string.tv_word_collect_null)) != null);

        CollectViewModel collect = new CollectViewModel();
        for (int i = 1; i <= 25; i++) {
            collect.collectWord("word" + i, "Sentence with word" + i + ".", i);
        }
        waitUntil(() -> server.store.collections(user).size() == 25);
        SmartRefreshLayout refresh = words.findViewById(R.id.srl_content);
        RecyclerView list = words.findViewById(R.id.rv_content);
        // A refresh reloads the tab once all 25 words are stored. Its 21 items are the first page
        // of 20 words plus one row beyond the words.
        refresh.autoRefresh();
        // a pull-up starts only once the refresh has finished
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21 && refresh.getState() == RefreshState.None);
        assertTrue(list.isShown());
        refresh.autoLoadMore();
        // Load-more brings the last 5 words, so 25 words plus that extra row make 26.
        waitUntil(() -> list.getAdapter().getItemCount() == 26 && refresh.getState() == RefreshState.None);
        // A further load-more finds nothing more, so the count stays at 26 and the empty text
        // stays away.
        refresh.autoLoadMore();
        waitUntil(() -> !refresh.isLoading());
        assertEquals(26, list.getAdapter().getItemCount());
        assertNull(find(words, mine.getString(R.string.tv_word_collect_null)));
    }

    /** The view of the tab's fragment, once made. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> cls) {
        // The fragment, or its view, may not exist yet right after setup, so the looper runs until
        // both do.
        waitUntil(() -> fragment(activity, cls) != null);
        return fragment(activity, cls).getView();
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment can be listed before its view is made; such a fragment is passed over, so
            // getView above does not return null.
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The shown text view with exactly this text under root, or null. */
    static TextView find(View root, String text) {
        // Searches depth first in child order and returns the first match. A hidden view hides its
        // whole subtree, so text on a page that isn't shown is not found.
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

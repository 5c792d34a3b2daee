package com.talvanix.ykit.ui.base;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    static class Adapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
        }
    }

    @Test
    public void addAllReplacesOrAppendsAndIgnoresNull() {
        Adapter adapter = new Adapter();
        adapter.addAll("a", "b");
        adapter.addAll(Arrays.asList("c"));
        assertEquals(Arrays.asList("c"), adapter.getItems());

        adapter.addAll(Arrays.asList("d"), false);
        assertEquals(Arrays.asList("c", "d"), adapter.getItems());

        adapter.addAll(null, true);
        assertEquals(2, adapter.getItemCount());
    }
}

/*
 * Sends clicks on the Index sound chooser view to Index.onViewClicked and passes the clicked view.
 */
package app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.talnerio.activity.Index;
import com.talnerio.activity.Index_ViewBinding;

public class IndexSoundsChooseClickListener extends DebouncingOnClickListener {
        public final Index_ViewBinding binding;
        public final Index index;

        public IndexSoundsChooseClickListener(Index_ViewBinding binding, Index index) {
            this.binding = binding;
            this.index = index;
        }

        /**
         * The ButterKnife debounce base calls this only while its static enabled flag is set, so
         * repeat taps are dropped until its posted runnable re-enables clicks.
         */
        @Override
        public void doClick(View view) {
            this.index.onViewClicked(view);
        }
    }

package app.activity;

import android.view.View;

import b.a.b_2;

import com.talnerio.activity.Index;
import com.talnerio.activity.Index_ViewBinding;

public class IndexConfirmClickListener extends b_2 {
        public final Index_ViewBinding binding;
        public final Index index;

        public IndexConfirmClickListener(Index_ViewBinding binding, Index index) {
            this.binding = binding;
            this.index = index;
        }

        @Override
        public void a(View view) {
            this.index.onViewClicked(view);
        }
    }

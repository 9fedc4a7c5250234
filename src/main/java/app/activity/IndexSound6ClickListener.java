package app.activity;

import android.view.View;

import com.talnerio.activity.Index;
import com.talnerio.activity.Index_ViewBinding;

public class IndexSound6ClickListener extends b.a.b_2 {
    private final Index_ViewBinding binding;
    private final Index activity;
    public IndexSound6ClickListener(Index_ViewBinding binding, Index activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void a(View view){
        activity.onViewClicked(view);
    }
}

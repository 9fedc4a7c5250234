/*
 * Passes clicks on an Index sound view through to Index.onViewClicked and leaves the view
 * unchanged.
 */
package app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.talnerio.activity.Index;
import com.talnerio.activity.Index_ViewBinding;

public class IndexSound11ClickListener extends DebouncingOnClickListener {
    private final Index_ViewBinding binding;
    private final Index activity;
    public IndexSound11ClickListener(Index_ViewBinding binding, Index activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
    /**
     * The debounce base calls this only when its shared flag is set, so a second tap is ignored
     * until the base's posted runnable sets the flag again.
     */
    @Override
    public void doClick(View view){
        activity.onViewClicked(view);
    }
}

/*
 * Auto-complete text field with a clear button drawn at its right edge. A TextWatcher shows the
 * button whenever the text is non-empty and removes it when the text is empty. A touch listener
 * fires when a touch is released over the button: it calls the current OnClearListener, empties
 * the text and removes the button. Each constructor wires this up through setClearButton.
 */
package com.prilelix.opendata.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.prilelix.opendata.R;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView
implements TextWatcher {

    /**
     * Instance field initializers run after the superclass constructor and before each constructor
     * body, so this drawable is already loaded when the constructors pass it on.
     */
    public Drawable imgClearButton =
        getResources().getDrawable(R.drawable.abc_ic_clear_mtrl_alpha);

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        this.setClearButton(imgClearButton);
    }
    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClearButton(imgClearButton);
    }
    public ClearableAutoCompleteTextView
        (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setClearButton(imgClearButton);
    }
    /**
     * Used until setOnClearListener replaces it, and it only empties the text.
     */
    private OnClearListener defaultClearListener = new OnClearListener() {
        @Override
        public void onClear() {
            setText("");
        }
    };

    private OnClearListener onClearListener = defaultClearListener;
    private Drawable clearButton = null;

    public interface OnClearListener {
        public void onClear();
    }

    /**
     * The listener runs before the field clears its own text, so it can still read what was typed.
     */
    public void setOnClearListener (final OnClearListener clearListener) {
        this.onClearListener = clearListener;
    }

    /**
     * Each call installs a new touch listener and registers this view as a text watcher once more.
     * Each constructor calls it exactly once.
     */
    public void setClearButton(Drawable clearButton) {
        this.clearButton = clearButton;
        final ClearableAutoCompleteTextView view = this;
        this.setOnTouchListener ( new View.OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, so taps only count
                // while the button is showing.
                if ( view.getCompoundDrawables()[2] != null ) {
                    if ( event.getAction() == MotionEvent.ACTION_UP ) {
                        // a release over the clear button area at the right edge
                        boolean tappedX = event.getX() > (view.getWidth()
                            - view.getPaddingRight()
                            - view.clearButton.getIntrinsicWidth());
                        if ( tappedX ) {
                            onClearListener.onClear();
                            view.setText("");
                            view.setCompoundDrawables( null, null, null, null );
                        }
                    }
                }
                // Returning false lets normal touch handling, such as focus and cursor placement,
                // carry on.
                return false;
            }
        });
        this.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged
        (CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged( Editable s ) {
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
        // The intrinsic-bounds setter sizes the drawable from its own dimensions. Removing the
        // button only needs all slots set to null.
        if ( s.length() > 0 ) {
            this.setCompoundDrawablesWithIntrinsicBounds
                ( null, null, clearButton, null );
        } else {
            this.setCompoundDrawables( null, null, null, null );
        }
    }
}

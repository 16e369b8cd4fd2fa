/*
 * TextView that applies a custom font named by its typeface XML attribute, resolved through
 * TypeFaceProvider. Only the two-argument constructor, which layout inflation uses, reads the
 * attribute. The other constructors keep the default font.
 */
package com.prilelix.opendata.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prilelix.opendata.R;

public class TypefacedTextView extends TextView
{
  public TypefacedTextView(final Context context)
  {
    super(context);
  }

  public TypefacedTextView(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public TypefacedTextView(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
    // The lookup is skipped in the layout editor's edit mode, so only the default font shows
    // there.
    if (!isInEditMode()) {
      final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
      // If the typeface attribute is unset it is null and the default font stays.
      final String typefaceName = arr.getString(R.styleable.TypefacedTextView_typeface);
      // The TypedArray is recycled once the name has been read, and it must not be used after
      // this.
      arr.recycle();

      if (typefaceName != null) {
        final Typeface typeface = TypeFaceProvider.getTypeFace(context, typefaceName);
        setTypeface(typeface);
      }
    }
  }
}

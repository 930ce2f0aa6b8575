/*
 * Draws a fast-scroll overlay on top of a FastScrollRecyclerView after its items. When section is
 * non-empty and showLetter is set, it dims the whole view and centres that section in large white
 * bold text. It then draws each entry of sections in upper case, stepping down one scaledHeight
 * row per entry from sy plus the top padding. The entry matching section, ignoring case, is drawn
 * white and bold with a bullet; the others are drawn dark grey.
 */
package com.syvemex.pavlasa.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import gr.magicapps.timetravelrome.R;

public class FastScrollRecyclerViewItemDecoration extends RecyclerView.ItemDecoration{

	private Context mContext;

	public FastScrollRecyclerViewItemDecoration(Context context) {
		super();
		this.mContext = context;
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);

		// The parent must be a FastScrollRecyclerView, because any other RecyclerView makes this
		// cast throw ClassCastException.
		FastScrollRecyclerView mFastScrollRecyclerView = (FastScrollRecyclerView) parent;
		float width = mFastScrollRecyclerView.scaledWidth;
		float x = mFastScrollRecyclerView.sx;
		float height = mFastScrollRecyclerView.scaledHeight;
		float y = mFastScrollRecyclerView.sy;
		String[] alphabet = mFastScrollRecyclerView.sections;
		String section = mFastScrollRecyclerView.section;
		boolean showLetter = mFastScrollRecyclerView.showLetter;

		// When section is null the left operand is false, so the && stops before equals is called.
		if ((section != null) & showLetter && !section.equals("")) {

			//Drawing a semi-transparent black rectangle for background
			Paint backgroundPaint = new Paint();
			backgroundPaint.setColor(Color.BLACK);
			backgroundPaint.setAlpha(100);
			c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), backgroundPaint);
			float textSize = mContext.getResources().getDimension(R.dimen.fast_scroll_overlay_text_size);

			//Drawing the overlay text
			Paint textPaint = new Paint();
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(textSize);
			textPaint.setAntiAlias(true);
			textPaint.setFakeBoldText(true);
			textPaint.setStyle(Paint.Style.FILL);
			// Centring treats textSize as the glyph width: a 1080 px canvas with 200 px text gives
			// xPos 440.
			int xPos = (c.getWidth() - ((int) textSize)) / 2;
			// ascent is negative, so subtracting half of descent plus ascent lowers the baseline
			// to centre the glyphs vertically.
			int yPos = (int) ((c.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
			c.drawText(section.toUpperCase(), xPos, yPos, textPaint);
		}

		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);

		for(int i=0; i < alphabet.length; i++) {

			if ((section != null) & showLetter && !section.equals("")) {
				if ((section != null) && alphabet[i].toUpperCase().equals(
						section.toUpperCase())) {
					textPaint.setColor(Color.WHITE);
					textPaint.setAlpha(255);
					textPaint.setFakeBoldText(true);
					textPaint.setTextSize((float) (width / 1.5));
					c.drawText(alphabet[i].toUpperCase(), x + (textPaint.getTextSize() / 2), y + parent.getPaddingTop() + (i + 1) * height, textPaint);
					textPaint.setTextSize(width);
					// The bullet is drawn at full width size, left of x and a third of a row below
					// the letter's baseline.
					c.drawText("\u2022", x - (textPaint.getTextSize() / 3), y + parent.getPaddingTop() + ((i + 1) * height) + (height / 3), textPaint);
					continue;
				}
			}



			textPaint.setColor(Color.DKGRAY);
			textPaint.setAlpha(200);
			textPaint.setFakeBoldText(false);
			textPaint.setTextSize((float) (width / 1.5));
			c.drawText(alphabet[i].toUpperCase(),  x + (textPaint.getTextSize() / 2), y + parent.getPaddingTop() + (i + 1) * height, textPaint);



		}

	}
}

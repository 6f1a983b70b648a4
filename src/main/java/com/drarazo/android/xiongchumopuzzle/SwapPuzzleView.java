package com.drarazo.android.xiongchumopuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * The board: an asset image cut into rows x cols tiles. numbers[cell] is the tile standing in that
 * cell, 1 to n-1, and 0 is the blank; tile k belongs in cell k-1. A tap on a tile beside the blank
 * slides it there.
 */
public class SwapPuzzleView extends View {

	public interface PuzzleListener {
		void onStep(int curStep);

		void onSolved();
	}

	int rows = 3;
	int cols = 3;
	int[] numbers;
	int step;
	boolean solved;
	Bitmap image;
	PuzzleListener listener;

	public SwapPuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	public void setPuzzleSolvedListener(PuzzleListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads the named asset and starts a new board in the order of
	 * PuzzleUtils.generateSolvableNumbers.
	 */
	public void loadImage(String name) {
		try (InputStream in = getContext().getAssets().open(name)) {
			image = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		numbers = PuzzleUtils.generateSolvableNumbers(rows, cols);
		step = 0;
		solved = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null)
			return;
		int w = getWidth() / cols;
		int h = getHeight() / rows;
		int iw = image.getWidth() / cols;
		int ih = image.getHeight() / rows;
		for (int cell = 0; cell < numbers.length; cell++) {
			int home = numbers[cell] - 1;
			if (home < 0)
				continue;
			Rect src = new Rect(home % cols * iw, home / cols * ih, (home % cols + 1) * iw, (home / cols + 1) * ih);
			// A one pixel gap keeps the tiles apart.
			Rect dst = new Rect(cell % cols * w + 1, cell / cols * h + 1, (cell % cols + 1) * w - 1, (cell / cols + 1) * h - 1);
			canvas.drawBitmap(image, src, dst, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && numbers != null) {
			int col = (int) (event.getX() * cols / getWidth());
			int row = (int) (event.getY() * rows / getHeight());
			if (row >= 0 && row < rows && col >= 0 && col < cols)
				move(row * cols + col);
		}
		return true;
	}

	/**
	 * Slides the tile in the given cell into the blank when it stands beside it, in the same row or
	 * column. Once the board is solved nothing moves.
	 */
	void move(int cell) {
		int blank = 0;
		while (numbers[blank] != 0)
			blank++;
		if (solved || Math.abs(cell / cols - blank / cols) + Math.abs(cell % cols - blank % cols) != 1)
			return;
		numbers[blank] = numbers[cell];
		numbers[cell] = 0;
		step++;
		invalidate();
		if (listener != null)
			listener.onStep(step);
		solved = isSolved();
		if (solved && listener != null)
			listener.onSolved();
	}

	boolean isSolved() {
		for (int i = 0; i < numbers.length - 1; i++) {
			if (numbers[i] != i + 1)
				return false;
		}
		return true;
	}

}

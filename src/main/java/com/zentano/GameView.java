/*
 * Runs a falling-star catching game inside one custom view. run() moves the game one frame and
 * posts itself again after 50 ms, so a single post keeps the loop going. Each frame may add a star
 * at the top, moves every star down, scores stars that overlap the bird and drops those that pass
 * the bottom. onTouchEvent moves the bird, and onDraw paints the background, stars, bird, top bar
 * and score. The stars list, the bird point and the frame counter are shared by these three
 * methods, all on the UI thread.
 */
package com.zentano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class GameView extends View implements Runnable {
	/**
	 * Public so hosting code can read, save and restore it; each caught star adds 10.
	 */
	public int gameScore = 0;//得分
	private int width, height;//屏幕宽高
	private Drawable bg, top;
	private Drawable[] cursor = new Drawable[2];//小鸟的两帧
	private Drawable[] star = new Drawable[8];//星星转动的八帧
	Point bird;//小鸟的位置
	ArrayList<Point> stars = new ArrayList<Point>();//正在落下的星星
	/**
	 * Frame counter, raised once per run(); onDraw takes it modulo each animation array to pick
	 * the picture.
	 */
	private int frame = 0;
	private Random random = new Random();
	private Paint paint = new Paint();

	public GameView(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		bg = getResources().getDrawable(R.drawable.bg);
		top = getResources().getDrawable(R.drawable.top);
		cursor[0] = getResources().getDrawable(R.drawable.cursor1);
		cursor[1] = getResources().getDrawable(R.drawable.cursor2);
		int[] starIds = { R.drawable.star040, R.drawable.star140, R.drawable.star240, R.drawable.star340,
				R.drawable.star440, R.drawable.star540, R.drawable.star640, R.drawable.star740 };
		for (int i = 0; i < star.length; i++)
			star[i] = getResources().getDrawable(starIds[i]);
		// The bird starts at the centre of the size passed in.
		bird = new Point(width / 2, height / 2);
		paint.setColor(Color.WHITE);
		paint.setTextSize(24);
	}

	// 一帧:星星落下,碰到小鸟得10分,然后预约下一帧
	public void run() {
		frame++;
		// About one frame in ten adds a star on the top edge at a random x in [0, width);
		// Random.nextInt needs width above zero.
		if (random.nextInt(10) == 0)
			stars.add(new Point(random.nextInt(width), 0));
		// An explicit Iterator lets stars be removed while looping without a
		// ConcurrentModificationException.
		for (Iterator<Point> it = stars.iterator(); it.hasNext();) {
			Point s = it.next();
			s.y += 10;
			// Box overlap of the two centred pictures: the centres are closer than half the summed
			// sizes on both axes, and doubling the distance avoids halving odd sizes. Example:
			// bird at (100,300) and a star moved to (100,300) give 0 on both axes, a hit.
			if (Math.abs(s.x - bird.x) * 2 < cursor[0].getIntrinsicWidth() + star[0].getIntrinsicWidth()
					&& Math.abs(s.y - bird.y) * 2 < cursor[0].getIntrinsicHeight() + star[0].getIntrinsicHeight()) {
				gameScore += 10;
				it.remove();
			} else if (s.y > height) {
				it.remove();
			}
		}
		invalidate();
		postDelayed(this, 50);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			bird.set((int) event.getX(), (int) event.getY());
			invalidate();
		}
		// Returning true for every event keeps the MOVE events coming after DOWN.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Bounds use the view's current size, not the width and height given to the constructor.
		bg.setBounds(0, 0, getWidth(), getHeight());
		bg.draw(canvas);
		for (Point s : stars)
			drawAt(canvas, star[frame % star.length], s);
		drawAt(canvas, cursor[frame % cursor.length], bird);
		top.setBounds(0, 0, getWidth(), 40);
		top.draw(canvas);
		canvas.drawText("得分: " + gameScore, 10, 28, paint);
	}

	private void drawAt(Canvas canvas, Drawable d, Point p) {
		// Centres the picture on the point; integer halving drops a pixel on odd sizes.
		int w = d.getIntrinsicWidth() / 2, h = d.getIntrinsicHeight() / 2;
		d.setBounds(p.x - w, p.y - h, p.x + w, p.y + h);
		d.draw(canvas);
	}
}

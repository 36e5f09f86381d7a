package ui.animation;

/**
 * 主内容区动画效果接口
 */
public interface ContentAnimator {
	// 入场
	void animateContentIn(int left, int right);

	// 出场
	void animateContentOut(int left, int right);
}

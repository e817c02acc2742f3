/*
 * Handles the back button and the three tabs of MyTopicActivity. Clicking a tab that is not the
 * current mode does several things in turn: it highlights the tab, ends any load-more or refresh
 * in progress, and sets activity.mode to 0, 1 or 2. It then empties activity.posts and starts
 * PublishedPostsLoader, CommentPostsLoader or CollectPostsLoader. Clicking the tab that is already
 * current changes no state.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.TextView;

class MyTopicTabClickListener implements View.OnClickListener{

	final MyTopicActivity activity;
	
	/**
	 * The three tabs and their indicators are given in the same order as modes 0, 1 and 2.
	 */
	private final TextView firstTab;
	private final TextView secondTab;
	private final TextView thirdTab;
	
	private final View firstIndicator;
	private final View secondIndicator;
	private final View thirdIndicator;
	
	MyTopicTabClickListener(MyTopicActivity activity, TextView t1, TextView t2, TextView t3, 
			View v1, View v2, View v3){
		
		this.activity = activity;
		firstTab = t1;
		secondTab = t2;
		thirdTab = t3;
		
		firstIndicator = v1;
		secondIndicator = v2;
		thirdIndicator = v3;
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
			
			case R.id.back_button:
				activity.finish();
				break;
				
			case R.id.notice_layout:
				
				// The selected tab is drawn at full opacity and the other two at activity.ratio.
				// Only the selected tab's indicator stays visible.
				if(activity.mode != 0){
					
					firstTab.setAlpha(1.0f);
					secondTab.setAlpha(activity.ratio);
					thirdTab.setAlpha(activity.ratio);
					
					firstIndicator.setVisibility(View.VISIBLE);
					secondIndicator.setVisibility(View.INVISIBLE);
					thirdIndicator.setVisibility(View.INVISIBLE);
					
					//切换模式前结束正在进行的加载或刷新
					if(activity.loading){
						
						//结束加载更多状态
						activity.refreshLayout.finishLoadMore(2);
					}else if(activity.refreshing){
						
						//结束刷新状态
						activity.refreshLayout.finishRefresh(2);
					}
					
					// mode is set before the loader starts, so a second click on this tab is
					// ignored even while its loader is still running.
					activity.mode = 0;
					
					//清空帖子
					activity.posts.clear();
					
					PublishedPostsLoader loader = new PublishedPostsLoader(activity);
					loader.start();					
				}
				
				break;
				
			case R.id.remark_layout:
				
				if(activity.mode != 1){
					
					secondTab.setAlpha(1.0f);
					firstTab.setAlpha(activity.ratio);
					thirdTab.setAlpha(activity.ratio);
					
					firstIndicator.setVisibility(View.INVISIBLE);
					secondIndicator.setVisibility(View.VISIBLE);
					thirdIndicator.setVisibility(View.INVISIBLE);
					
					//切换模式前结束正在进行的加载或刷新
					if(activity.loading){
						
						//结束加载更多状态
						activity.refreshLayout.finishLoadMore(2);
					}else if(activity.refreshing){
						
						//结束刷新状态
						activity.refreshLayout.finishRefresh(2);
					}
					
					
					activity.mode = 1;
					
					//清空帖子
					activity.posts.clear();

					CommentPostsLoader loader = new CommentPostsLoader(activity);
					loader.start();	
				}		
				
				break;
				
			case R.id.collect_layout:
				
				if(activity.mode != 2){
					
					thirdTab.setAlpha(1.0f);
					secondTab.setAlpha(activity.ratio);
					firstTab.setAlpha(activity.ratio);
					
					firstIndicator.setVisibility(View.INVISIBLE);
					secondIndicator.setVisibility(View.INVISIBLE);
					thirdIndicator.setVisibility(View.VISIBLE);
					
					//切换模式前结束正在进行的加载或刷新
					if(activity.loading){
						
						//结束加载更多状态
						activity.refreshLayout.finishLoadMore(2);
					}else if(activity.refreshing){
						
						//结束刷新状态
						activity.refreshLayout.finishRefresh(2);
					}
					
					activity.mode = 2;
					
					//清空帖子
					activity.posts.clear();
					
					CollectPostsLoader loader = new CollectPostsLoader(activity);
					loader.start();						
				}
				
				break;
				
			default:
				break;
		}
		
		// Reached on every click, including the back button and an already-selected tab. The list
		// therefore redraws from activity.posts, which is empty right after a tab switch.
		activity.adapter.notifyDataSetChanged();
	}

}

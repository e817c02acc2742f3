/*
 * Runs on the UI thread and applies every result the post-detail worker threads send, choosing the
 * branch by msg.what. 1 shows a toast, 18 shows the network-error screen and 2 binds the post and
 * its first comments. 5 adds a page of comments, 3 adds the user's own comment and 4 jumps to a
 * floor. 6–15 handle delete, like, report and collect results, and 16–17 save community lists.
 * Each branch changes the activity's shared state (comments, postInfo, likesList, pending ids,
 * flags) and then refreshes the adapter or the header views. Branches that end a pull gesture call
 * the matching finish method and clear its flag, so the next pull can start.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class PostDetailHandler extends Handler
{
	final PostDetailActivity activity;
	
	PostDetailHandler(PostDetailActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Failures arrive here rather than as data messages, so the toast also ends an active
		// refresh or load-more. Refresh is checked first, so only one flag is cleared per message.
		if(msg.what==1)//显示提示信息
		{
			if(activity.refreshingTop==true)
        	{
    			activity.refreshView.finishRefresh(0);
    			activity.refreshingTop=false;
        	}
			else if(activity.loadingMore==true)
			{
				activity.refreshView.finishLoadMore(0);
				activity.loadingMore=false;
			}
			
			// msg.obj must not be null, because toString is called on it without a check.
			ToastUtil.showToast(activity, msg.obj.toString());
		}
		else if(msg.what==18)//网络异常
		{
			//显示错误界面并设置错误文字
			activity.errorView.setVisibility(View.VISIBLE);
			activity.contentView.setVisibility(View.GONE);
			activity.refreshView.setVisibility(View.GONE);
			activity.errorText.setText("网络发生异常了！");
		}
		else if(msg.what==2)//获取帖子评论完成
		{
			// Both statuses are compared with the text "1", so postInfo must hold them as non-null
			// strings before message 2 arrives.
			String postDeleteStatus=(String)activity.postInfo.get("post_delete_status");
			String postSealUpStatus=(String)activity.postInfo.get("post_seal_up_status");
			if(postDeleteStatus.equals(String.valueOf(1)))//被删除了，显示错误界面
			{
				//显示错误界面并设置错误文字
				activity.errorView.setVisibility(View.VISIBLE);
				activity.contentView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
				activity.errorText.setText("帖子被删除了！");
			}
			else if(postSealUpStatus.equals(String.valueOf(1)))//被举报了，显示错误界面
			{
				//显示错误界面并设置错误文字
				activity.errorView.setVisibility(View.VISIBLE);
				activity.contentView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
				activity.errorText.setText("帖子被举报了！");
			}
			else
			{
				activity.errorView.setVisibility(View.GONE);
				activity.contentView.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.VISIBLE);
				activity.errorText.setText("");
				
				// hasLoaded only ever changes from false to true here.
				if(activity.hasLoaded==false)
					activity.hasLoaded=true;
				
				//绑定数据
				activity.comments.clear();
				// The list from the message replaces the activity's list object after the old one
				// is cleared.
				activity.comments=(ArrayList<HashMap<String,Object>>)msg.obj;
				
				if(activity.refreshingTop==true)
	        	{
	    			activity.refreshView.finishRefresh(0);
	    			activity.refreshingTop=false;
	        	}
				else if(activity.loadingMore==true)
				{
					activity.refreshView.finishLoadMore(0);
					activity.loadingMore=false;
				}
				
				// The header views are filled before the height measurement is scheduled, so the
				// measured height reflects the bound content.
				activity.updateHeader();
				activity.updateBody();
				activity.updateFooter();
				activity.updateLikes();
				activity.updateActions();
				
				// The 100 ms delay lets the layout pass measure the freshly bound header.
				// CommentHeightUpdater then stores the height that message 4 uses to hide the
				// header with negative padding.
				activity.headerLayout.postDelayed(new CommentHeightUpdater(this), 100);
				//postDelay是为了先进行updateHeader等操作,约100毫秒,接着等待headerView高度更新.
				//注意:如果此时直接getHeight()的head.getHeight()值不对!  
				
				activity.commentAdapter.notifyDataSetChanged();
			}
		}
		else if(msg.what==5)//加载更多评论完成
		{
			ArrayList<HashMap<String,Object>> comments=(ArrayList<HashMap<String,Object>>)msg.obj;
			
			// A pull-down prepends earlier comments. The view is anchored by floor number so the
			// same comment stays at the top. Example: index 3 shows floor "12" and 10 comments are
			// prepended; floor "12" is then found at index 13, and the list scrolls there.
			if(activity.refreshingTop==true&&activity.loadingMore==false)
			{
				int firstIndex=activity.commentListView.getFirstVisiblePosition();
				String oldFirstComment=(String)activity.comments.get(firstIndex).get("comment_list_comment_floor_number");
				
				//更新数据
				for(int i=0;i<comments.size();i++)
				{
					// Inserting at index i keeps the received order at the front: the first
					// received comment ends up at index 0.
					activity.comments.add(i, comments.get(i));
				}
				
				//更新列表
				int newFirstIndex=firstIndex;
				// If the old floor is not found, newFirstIndex keeps the old index.
				for(int i=0;i<activity.comments.size();i++)
				{
					String floorNumber=(String)activity.comments.get(i).get("comment_list_comment_floor_number");
					if(floorNumber.equals(oldFirstComment))
					{
						newFirstIndex=i;//得到新列表的firstIndex
						break;
					}
				}
				
				// Message 4 hid the header when a jump did not start at floor 1. Once floor 1
				// reaches the top of the list, the header is shown and filled again.
				if(activity.headerLayout.getVisibility()==View.INVISIBLE
						&&activity.comments!=null
						&&((String)activity.comments.get(0).get("comment_list_comment_floor_number")).equals("1"))
				{
					activity.headerLayout.setVisibility(View.VISIBLE);
					activity.headerLayout.setPadding(0, 0, 0, 0);
					activity.updateHeader();
					activity.updateBody();
					activity.updateFooter();
					activity.updateLikes();
				}
				
				activity.commentAdapter.notifyDataSetChanged();
				
				activity.commentListView.getChildAt(0);
				activity.commentListView.setSelectionFromTop(newFirstIndex, 0);
			}
			else if(activity.refreshingTop==false&&activity.loadingMore==true)
			{
				//更新数据
				for(int i=0;i<comments.size();i++)
				{
					activity.comments.add(comments.get(i));
					
					// lastFloorNumber tracks the last floor appended, and message 3 checks new
					// comments against it. An empty page leaves it unchanged.
					if(i==comments.size()-1)//得到最后一次的楼层号
					{
						activity.lastFloorNumber=Integer.valueOf((String)comments.get(i).get("comment_list_comment_floor_number"));
					}
				}
				
				//更新列表
				activity.commentAdapter.notifyDataSetChanged();
				
				//再向后读取结束后不用调整位置,自然保持了原位.
			}

			// The flags are checked in the same order as in message 1, so whichever gesture
			// produced this page is the one that ends.
			if(activity.refreshingTop==true)
        	{
    			activity.refreshView.finishRefresh(0);
    			activity.refreshingTop=false;
        	}
			else if(activity.loadingMore==true)
			{
				activity.refreshView.finishLoadMore(0);
				activity.loadingMore=false;
			}
		}
		else if(msg.what==3)//发表评论完成
		{
			if(activity.refreshingTop==true)
        	{
    			activity.refreshView.finishRefresh(0);
    			activity.refreshingTop=false;
        	}
			else if(activity.loadingMore==true)
			{
				activity.refreshView.finishLoadMore(0);
				activity.loadingMore=false;
			}
			
			// Selected images and pending comments are cleared before the returned comment is
			// bound.
			activity.selectedImages.clear();
			activity.flushPendingComments();
			
			//绑定数据
			HashMap<String,String> comment=(HashMap<String,String>)msg.obj;
			
			//清空评论框内容
			activity.commentInput.setText("");
			// The count is cast to CharSequence, so postInfo must hold it as text.
			activity.commentCountView.setText((CharSequence)activity.postInfo.get("post_comment_count"));

			if(comment!=null)
			{
				String postId=comment.get("post_id");
				String commentFloor=comment.get("comment_floor_number");
				// A comment is appended only if it belongs to this post and is exactly the next
				// floor. Example: with lastFloorNumber 20, only floor "21" is added; otherwise it
				// is not added now, so the list shows no gap.
				if(postId.equals(activity.postId)&&commentFloor.equals(String.valueOf(activity.lastFloorNumber+1)))
				{
					//显示在评论列表中
					HashMap<String,Object> commentMap=new HashMap<String,Object>();
					commentMap.put("comment_list_comment_id", comment.get("comment_id"));
					commentMap.put("comment_list_author_id", comment.get("author_id"));
					commentMap.put("comment_list_author_name", comment.get("author_name"));
					commentMap.put("comment_list_author_motion_days", comment.get("author_motion_days"));
					commentMap.put("comment_list_author_head_url", comment.get("author_head_url"));
					// The author position comes from userPosition, which message 16 sets.
					commentMap.put("comment_list_author_position", String.valueOf(activity.userPosition));
					commentMap.put("comment_list_comment_content", comment.get("comment_content"));
					commentMap.put("comment_list_comment_picture_url", comment.get("comment_picture_url"));
					commentMap.put("comment_list_comment_floor_number", comment.get("comment_floor_number"));
					commentMap.put("comment_list_comment_date", comment.get("comment_date"));
					// A new comment starts with no deletion, no seal-up, no replies, no likes and
					// no report.
					commentMap.put("comment_list_comment_delete_status", "0");
					commentMap.put("comment_list_comment_seal_up_status", "0");
					commentMap.put("comment_list_replay_count", "0");
					commentMap.put("comment_list_likes_count", "0");
					commentMap.put("comment_list_likes_already", "0");
					commentMap.put("comment_list_reports_already", "0");
					
					activity.lastFloorNumber=Integer.valueOf(comment.get("comment_floor_number"));
					
					activity.comments.add(commentMap);
				}
			}

			//更新界面
			activity.commentAdapter.notifyDataSetChanged();
		}
		else if(msg.what==4)//加载指定楼层评论完成
		{
			ArrayList<HashMap<String,Object>> comments=(ArrayList<HashMap<String,Object>>)msg.obj;
			
			// A null or empty result keeps the current list, and the target search below then runs
			// over that old list.
			if(comments!=null&&comments.size()>0)
			{
				activity.comments.clear();
				
				//更新数据
				for(int i=0;i<comments.size();i++)
				{
					activity.comments.add(comments.get(i));
				}
				
				if(activity.comments.get(0).get("comment_list_comment_floor_number").equals("1"))
				{
					activity.headerLayout.setVisibility(View.VISIBLE);
					activity.headerLayout.setPadding(0, 0, 0, 0);
					activity.updateHeader();
					activity.updateBody();
					activity.updateFooter();
					activity.updateLikes();
				}
				else
				{
					activity.headerLayout.setVisibility(View.INVISIBLE);
					// Negative top padding equal to headerHeight hides the header. headerHeight
					// stays at its previous value until CommentHeightUpdater has run.
					activity.headerLayout.setPadding(0, -activity.headerHeight, 0, 0);
				}
			}
			
			//获得目标楼层对应的位置
			for(int i=0;i<activity.comments.size();i++)
			{
				// targetIndex keeps its previous value if no floor matches. Floor "0" then scrolls
				// to the top; any other floor scrolls to list position targetIndex + 1.
				if(activity.targetFloor.equals(activity.comments.get(i).get("comment_list_comment_floor_number")))
				{
					activity.targetIndex=i;
					break;
				}
			}
			//更新列表
			activity.commentAdapter.notifyDataSetChanged();
			
			//跳到指定楼层处
			if(activity.targetFloor.equals("0"))
				activity.commentListView.setSelectionFromTop(0, 0);
			else
				activity.commentListView.setSelectionFromTop(activity.targetIndex+1, 0);
		}
		else if(msg.what==6)//删除帖子完成
		{
			// Results for another post are ignored, and a match closes the screen.
			String postId=msg.obj.toString();
			if(postId.equals(activity.postId))
			{
				activity.finish();
			}

		}
		else if(msg.what==7)//删除评论完成
		{
			String commentId=msg.obj.toString();
			// Only the comment in pendingDeleteCommentId is marked. An out-of-range
			// pendingDeleteIndex skips the marking, but the pending pair is still cleared.
			if(commentId.equals(activity.pendingDeleteCommentId))
			{
				//更新列表值
				if(activity.pendingDeleteIndex<activity.comments.size()&&activity.comments.size()>0)
				{
					// The comment is marked deleted rather than removed, so list indices and
					// floors stay where they were.
					activity.comments.get(activity.pendingDeleteIndex).put("comment_list_comment_delete_status", String.valueOf(1));
				}
				
				//清除待删除
				activity.pendingDeleteCommentId="";
				activity.pendingDeleteIndex=-1;
				
				//更新列表
				activity.commentAdapter.notifyDataSetChanged();
			}

		}
		else if(msg.what==8)//点赞帖子完成
		{
			//更新原值
			activity.postInfo.put("post_likes_already", "1");
			// msg.obj carries the new total like count.
			activity.postInfo.put("post_likes_count", msg.obj.toString());
			
			//更新点赞列表
			if(activity.likesList.size()<8)
			{
				HashMap<String, Object> lm=new HashMap<String, Object>();
				lm.put("post_likes_list_account_id", String.valueOf(activity.session.getAccountId()));
				lm.put("post_likes_list_head_url", activity.session.getHeadPicUrl());
				activity.likesList.add(lm);
			}

			//更新界面
			activity.updateLikes();
		}
		else if(msg.what==9)//取消点赞帖子完成
		{
			//更新原值
			activity.postInfo.put("post_likes_already", "0");
			activity.postInfo.put("post_likes_count", msg.obj.toString());
			
			//更新点赞列表
			int removePosition=-1;
			// Removes the first entry for the current account. If the account is not among the
			// shown avatars, only the count changes.
			for(int i=0;i<activity.likesList.size();i++)
			{
				HashMap<String, Object> lm=activity.likesList.get(i);
				String accountId=(String)lm.get("post_likes_list_account_id");
				if(accountId.equals(String.valueOf(activity.session.getAccountId())))
				{
					removePosition=i;
					break;
				}
			}
			if(removePosition>-1)
				activity.likesList.remove(removePosition);
			
			//更新界面
			activity.updateLikes();
		}
		else if(msg.what==10)//举报帖子完成
		{
			String postId=msg.obj.toString();
			if(postId.equals(activity.postId))
			{
				//更新原值
				activity.postInfo.put("post_reports_already", "1");
				// updateActions reads this label together with post_reports_already.
				activity.reportLabel="已举报";

				//更新界面
				activity.updateActions();
			}
		}
		else if(msg.what==11)//点赞评论完成
		{
			HashMap<String,String> likeMap=(HashMap<String,String>)msg.obj;
			// The comment is looked up by the id in the message map. If the comment is no longer
			// listed, it is skipped, but likeCommentId is still cleared.
			int commentIndex=-1;
			for(int i=0;i<activity.comments.size();i++)
			{
				HashMap<String,Object> comment=activity.comments.get(i);
				String commentId=(String)comment.get("comment_list_comment_id");
				
				if(commentId.equals(likeMap.get("comment_list_comment_id")))
				{
					commentIndex=i;
					break;
				}
			}
			//更新原值
			if(commentIndex>-1)
			{
				activity.comments.get(commentIndex).put("comment_list_likes_count", likeMap.get("comment_list_likes_count"));
				activity.comments.get(commentIndex).put("comment_list_likes_already", "1");
			}

			//清空
			activity.likeCommentId="";
			
			//更新界面
			activity.commentAdapter.notifyDataSetChanged();
		}
		else if(msg.what==12)//取消点赞评论完成
		{
			HashMap<String,String> likeMap=(HashMap<String,String>)msg.obj;
			// This mirrors message 11 but sets comment_list_likes_already to "0".
			int commentIndex=-1;
			for(int i=0;i<activity.comments.size();i++)
			{
				HashMap<String,Object> comment=activity.comments.get(i);
				String commentId=(String)comment.get("comment_list_comment_id");
				
				if(commentId.equals(likeMap.get("comment_list_comment_id")))
				{
					commentIndex=i;
					break;
				}
			}
			//更新原值
			if(commentIndex>-1)
			{
				activity.comments.get(commentIndex).put("comment_list_likes_count", likeMap.get("comment_list_likes_count"));
				activity.comments.get(commentIndex).put("comment_list_likes_already", "0");
			}

			//清空
			activity.likeCommentId="";
			
			//更新界面
			activity.commentAdapter.notifyDataSetChanged();
		}
		else if(msg.what==13)//举报评论完成
		{
			// msg.obj is the reported comment's id, compared as text.
			int commentIndex=-1;
			for(int i=0;i<activity.comments.size();i++)
			{
				HashMap<String,Object> comment=activity.comments.get(i);
				String commentId=(String)comment.get("comment_list_comment_id");
				
				if(commentId.equals(msg.obj.toString()))
				{
					commentIndex=i;
					break;
				}
			}
			//更新原值
			if(commentIndex>-1)
				activity.comments.get(commentIndex).put("comment_list_reports_already", "1");
			
			//清空
			activity.reportCommentId="";
			
			//更新界面
			activity.commentAdapter.notifyDataSetChanged();
		}
		else if(msg.what==14)//收藏帖子完成
		{
			String postId=msg.obj.toString();
			if(postId.equals(activity.postId))
			{
				//更新原值
				activity.postInfo.put("post_collect_already", "1");
				// The label switches to the un-collect wording that updateActions shows.
				activity.collectLabel="取消收藏";
				
				//更新界面
				activity.updateActions();
			}
		}
		else if(msg.what==15)//取消收藏帖子完成
		{
			String postId=msg.obj.toString();
			if(postId.equals(activity.postId))
			{
				//更新原值
				activity.postInfo.put("post_collect_already", "0");
				// The label returns to the collect wording.
				activity.collectLabel="收藏帖子";
				
				//更新界面
				activity.updateActions();
			}
		}
		else if(msg.what==16)//获取关注列表成功
		{
			//保存关注列表到数据库
			ArrayList<HashMap<String,Object>> concernList=(ArrayList<HashMap<String,Object>>)msg.obj;
			// The concern list is written first. Then the current circle's rows are read back and
			// their circle_position is stored in userPosition; with several rows the last one
			// wins, and with none userPosition is unchanged.
			activity.dbHelper.updateCircleConcernStatus(concernList);
			
			//获取该分类在关注列表中的位置
			Cursor c=activity.dbHelper.getCircleById(activity.circleId);
			// The helper is closed after this read whether or not a row was found.
			if(c!=null&&c.moveToFirst())
			{
				do
				{
					String temp=c.getString(c.getColumnIndex("circle_name"));
					activity.userPosition=c.getInt(c.getColumnIndex("circle_position"));
				}while(c.moveToNext());
			}
			
			//关闭数据库
			activity.dbHelper.close();
		}
		else if(msg.what==17)//获取推荐列表成功
		{
			ArrayList<HashMap<String,Object>> recommendList=(ArrayList<HashMap<String,Object>>)msg.obj;
			// The recommend list is only stored, with no view change. CircleListThread sends it
			// before message 16.
			activity.dbHelper.updateCircleRecommendStatus(recommendList);
		}
	}
}

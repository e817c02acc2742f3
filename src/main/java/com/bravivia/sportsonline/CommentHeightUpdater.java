/*
 * Stores the header layout's measured height in activity.headerHeight, run after a delay so that
 * layout has already happened.
 */
package com.bravivia.sportsonline;

class CommentHeightUpdater implements Runnable 
{
	final PostDetailHandler handler;
	
	CommentHeightUpdater(PostDetailHandler handler)
	{
		this.handler=handler;
	}
	
    @Override  
    public void run () 
    {  
    	handler.activity.headerHeight=handler.activity.headerLayout.getHeight();
    }  
}

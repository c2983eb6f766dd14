/*
 * Shows chat messages in a ListView, with each sender's trimmed origin above its payload. Rows are
 * display-only. The caller's list is held by reference, so later changes to it show after the
 * caller notifies the adapter.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvitra.callcenter.entity.MessageBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.util.MyUtil;
import com.alvitra.skeleton.util.ValidateUtils;

import java.util.List;

public class MessageAdapter extends android.widget.BaseAdapter {

	private List<MessageBean> messages;
	private LayoutInflater inflater;

	/**
	 * With a null context or list the constructor returns early and leaves the fields null, so
	 * getCount returns 0 and no row is drawn.
	 */
	public MessageAdapter(Context context ,List<MessageBean> messages){
		if(context==null ||messages==null)
			return ;
		this.messages = messages;
		this.inflater=LayoutInflater.from(context);
		util = MyUtil.getInstance();
	}

	@Override
	public int getCount() {
		return messages!=null && messages.size()>0?messages.size():0;
	}

	@Override
	public MessageBean getItem(int position) {
		return messages!=null && messages.size()>0?messages.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so taps and selection on messages are ignored.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View item;
		if(convertView==null){
			holder=new ViewHolder();
			item=inflater.inflate(R.layout.include_chatting, null);
			holder.chatting_userName = (TextView)item.findViewById(R.id.chatting_userName);
			holder.chatting_message = (TextView)item.findViewById(R.id.chatting_message);
			item.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
			item=convertView;
		}
		// The origin is trimmed through ValidateUtils before display; the payload is shown as is.
		holder.chatting_userName.setText(ValidateUtils.trim(getItem(position).getOrigin()));
		holder.chatting_message.setText(getItem(position).getPayload());
		return item;
	}
	private MyUtil util;

	private class ViewHolder{

		TextView chatting_userName;
		TextView chatting_message;
	}
}

/*
 * Posts a login check to a game server off the UI thread and, back on the UI thread, offers a
 * retry-or-quit dialog when the check failed. doInBackground sends the token and user id given as
 * params[0] and params[1], and on HTTP 200 sets the result of the shared GameActivity.userLogin to
 * "true"; it always returns that same shared User. onPostExecute reads the result and shows the
 * dialog only when it is still "false" and this task has not built a dialog yet.
 */
package com.lorlarix.shiqi.aibei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyAsyncTask extends AsyncTask<String, Integer, User> {

	private AlertDialog mAlertDialog;
	private Context context;

	public MyAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected User doInBackground(String... params) {
		try {
			HttpClient client = new DefaultHttpClient();
			// url地址是自己服务器接口地址
			String loginUrl = System.getProperty("loginUrl", "http://server.example/GameServer/aibeiTestServlet");
			HttpPost post = new HttpPost(loginUrl);
			// 设置参数
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// 表单数据是唯一标记
			list.add(new BasicNameValuePair("sToken", params[0]));
			// 爱贝返回的用户id
			list.add(new BasicNameValuePair("userid", params[1]));
			list.add(new BasicNameValuePair("channelJur", "100"));
		
			post.setEntity(new UrlEncodedFormEntity(list));
			HttpResponse response = client.execute(post);
			// The body is read line by line and only logged; success is decided by the status code
			// alone, not by what the body says.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			Log.i("game>>>>>>>>>>>>", sb.toString());
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				GameActivity.userLogin.setResult("true");
			reader.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("kkkkkkkkkkkkkkkkkkkkkk", e.getMessage());
			e.printStackTrace();
		}

		// Returned even when the request threw, so the caller sees whatever result userLogin
		// already held.
		return GameActivity.userLogin;

	}

	@Override
	protected void onPostExecute(User result) {
		super.onPostExecute(result);
		// The mAlertDialog check keeps this task from building its dialog a second time.
		if(result.getResult().equals("false")&&mAlertDialog==null)  dialog();
	}
	protected void dialog() { 
	       AlertDialog.Builder builder = new AlertDialog.Builder(context);  
	       builder.setMessage("登陆失败，用户名或者密码错误"); 
	       builder.setTitle("提示"); 
	       builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	          @Override  
	          public void onClick(DialogInterface dialog, int which) {  
	              dialog.dismiss();  
	              // Retry reopens the login with the token stored on the shared user.
	              GameActivity.openLogin(GameActivity.userLogin.getsToken());
	         }  
	       });  
	       builder.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
	           @Override
	           public void onClick(DialogInterface dialog, int which) {
	        	   // Cancel ends the app's own process.
	        	   android.os.Process.killProcess(android.os.Process.myPid());
	              dialog.dismiss();  
	           }   
	       });
	       mAlertDialog = builder.create();
       
	       mAlertDialog.show();
	     }
	
	private static native void checkLogin(String url,String servletName,String sToken);
}

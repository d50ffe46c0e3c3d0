/*
 * Keeps idle sockets to the server for reuse. acquire hands out the first pooled socket that still
 * passes isAlive, closing and dropping dead ones along the way, and otherwise opens a new
 * connection to ServerConfig's host and port. release puts a socket back after use, and replace
 * closes a failed socket before acquiring another. The methods here lock socketPool around every
 * list access.
 */
package com.norlemex.net.socket;

import android.content.Context;

import com.norlemex.net.ServerConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final public class SocketPool {

	public static List socketPool = new ArrayList();
	
	private static Socket connect(Context context){
		try {
			Socket socket = new Socket();
			InetSocketAddress address = new InetSocketAddress(ServerConfig.getHost(context), ServerConfig.getSocketPort());
			try {
				// The connect timeout and the later read timeout are both 15 seconds.
				socket.connect(address, 15 * 1000);
			} catch(UnknownHostException we){
				throw we;
			}catch(Exception we){
				throw we;
			}
			socket.setSoTimeout(15 * 1000);
			return socket;
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	
	// 空闲时被服务器关闭的连接立即读到流末尾，仍可用的连接在1毫秒内读不到数据
	private static boolean isAlive(Socket socket) {
		try {
			// The 1 ms timeout applies only to this probe; a live socket gets its 15-second
			// timeout back.
			socket.setSoTimeout(1);
			try {
				socket.getInputStream().read();
				return false;
			} catch (SocketTimeoutException e) {
				socket.setSoTimeout(15 * 1000);
				return true;
			}
		} catch (IOException e) {
			return false;
		}
	}
	
	public static Socket acquire(Context context){
		try {
			synchronized (socketPool) {
				// A socket is removed from the list when it is handed out, so two callers never
				// receive it at once; dead sockets found before a live one are closed during the
				// scan.
				if (!socketPool.isEmpty()) {
					boolean enable = false;
					Iterator iter = socketPool.iterator();
					Socket socket = null;
					while (iter.hasNext()) {
						socket = (Socket) iter.next();
						if (socket.isConnected() && isAlive(socket)) {
							iter.remove();
							enable = true;
							break;
						} else {
							socket.close();
							iter.remove();
						}
					}
					if (enable)
						return socket;
					else
						return connect(context);
				} else {
					return connect(context);
				}
			}
		}catch(UnknownHostException we){
			throw sneakyThrow(we);
		}catch(Exception we){
			throw sneakyThrow(we);
		}
			
		
	}
	
	public static void clearPool() {
		synchronized (socketPool) {
			for (Iterator iter = socketPool.iterator(); iter.hasNext();) {
				try { ((Socket) iter.next()).close(); } catch (IOException e) { e.printStackTrace(); }
			}
			socketPool.clear();
		}
	}
	
	/**
	 * Sockets are not checked here; acquire tests them when they are next taken.
	 */
	public static synchronized void release(Socket socket){
		synchronized (socketPool) {
			socketPool.add(socket);
		}
	}
	
	public static Socket replace(Socket orig ,Context context) throws IOException {
		if (orig != null) {
			orig.close();
		}
		return acquire(context);
	}

	// 不声明受检异常，将异常原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

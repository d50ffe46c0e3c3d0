/*
 * Sends one request packet over a pooled socket and splits the framed reply into sub-responses.
 * sendRequest borrows a socket from SocketPool, writes the bytes, parses the reply with
 * readResponse and returns the socket to the pool on success. On failure it swaps in another
 * socket once, then gives up with null.
 */
package com.norlemex.net.socket;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

final public class SocketClient {
	
	private static byte[][] readResponse(DataInputStream input) throws IOException {
		// 服务器响应协议：通信响应报文总长度（2字节）+ 子响应总个数（2字节） + n个子响应正文总长度（2字节）+ 子响应正文
	
		int totalLength = input.readUnsignedShort();//读取两个字节
		short count = input.readShort();//读取两个字节
		
		String params = "所有长度="+totalLength+", 子响应个数="+count;
		if (count < 0) {
			throw new IOException("response data invalid" + ": count < 0");
		}
		byte[][] responses = new byte[count][];
		int remaining = 0;
		int len = 0;
		// Counts the reply bytes consumed so far, starting at 4 for the two header shorts, so the
		// total length must include them.
		int pos = 4;
		for (int i=0; i<count; i++) {
			len = input.readUnsignedShort();
			// Each sub-length includes its own 2-byte field, so 2 means an empty body; for
			// example, a total of 10 with one sub-response needs len 6 and a 4-byte body.
			if (len < 2 || pos + len > totalLength) {
				throw new IOException("response data invalid" + ": len = " + len);
			}
			responses[i] = new byte[len - 2];
			remaining = len - 2;
			pos += len;
			// A read may return fewer bytes than requested, so this loops until the body is full.
			while (remaining > 0) {
				int b = input.read(responses[i], len - 2 - remaining, remaining);
				if (b == -1) {
					throw new IOException("response data missing ：" + " res = -1");
				}
				else {
					remaining -= b;
				}
			}
		}
		
		if (totalLength != pos) {
			throw new IOException("response data missing" + ": len != pos");
		}
		
		return responses;
	}
	
	public static byte[][] sendRequest(byte[] data,Context context) {
		int tryTime = 2;
		Socket socket = null;
		DataOutputStream output = null;
		DataInputStream input = null;
		byte[][] responses = null;
		while(tryTime > 0) {
			try {
				// The first attempt takes a pooled or new socket; the retry closes the failed
				// socket and acquires another.
				if(tryTime == 2) {
					socket = SocketPool.acquire(context);
				} else {
					socket = SocketPool.replace(socket,context);
				}
				
				input = new DataInputStream(socket.getInputStream());
				output = new DataOutputStream(socket.getOutputStream());
				output.write(data);
				output.flush();
				
				responses = readResponse(input);
				tryTime = 0;
				SocketPool.release(socket);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				tryTime--;
			} catch (IOException e) {
				e.printStackTrace();
				tryTime--;
			}  catch (Exception e) {
				e.printStackTrace();
				tryTime--;
			}
		}
		// After both attempts fail, the last socket is closed instead of pooled.
		if (responses == null && socket != null) {
			try { socket.close(); } catch (IOException e) { e.printStackTrace(); }
		}
		return responses;
	}

}

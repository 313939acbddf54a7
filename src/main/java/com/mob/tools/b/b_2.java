/*
 * Sends HTTP GET requests and hands a successful body to a c_2 callback. The private a(url,
 * timeouts) prepares each connection. It tries to add PATCH to the allowed methods, and gives
 * HTTPS connections a TLS factory built on b_3 with strict hostname checks. It also applies
 * timeouts from an a_2 or from the static defaults. The public a methods add headers and connect,
 * then either pass the body to the handler or throw a Throwable carrying the error body and
 * status.
 */
package com.mob.tools.b;

import android.os.Build;

import com.mob.tools.c.d_2;
import com.mob.tools.c.f_2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

@NBSInstrumented
public class b_2 {
	
	// 默认连接超时
	public static int a;
	// 默认读取超时
    public static int b;
    
    /**
     * Hands server checks to the first trust manager from a TrustManagerFactory for the given key
     * store; with the null store passed below, the factory uses the system default trust store.
     */
    public static final class b_3 implements X509TrustManager {
        
        private X509TrustManager a;
        
        public b_3(final KeyStore keystore) {
            try {
                // 初始化信任管理器工厂
                TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
                factory.init(keystore);

                // 查找标准的信任管理器
                TrustManager[] trustManagers = factory.getTrustManagers();
                if (trustManagers == null || trustManagers.length == 0) {
                    throw new NoSuchAlgorithmException("no trust manager found.");
                }
                // Only the first manager is kept, and a failed cast is caught below like any other
                // setup error.
                this.a = (X509TrustManager) trustManagers[0];
            } catch (Exception e) {
                com.mob.tools.b_2.a_5().a("failed to initialize the standard trust manager: " 
                		        + e.getMessage());
                // With no delegate, every server check fails with CertificateException rather than
                // passing.
                this.a = null;
            }
        }
        
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // 客户端证书不做校验
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            if (chain == null) {
                throw new IllegalArgumentException("there were no certificates.");
            }
            
            // 无论证书数量多少，都交由标准的信任管理器认证
            if (a == null) {
                throw new CertificateException(
                        "there were one more certificates but no trust manager found.");
            }
            a.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
        
    }
    
    private HttpURLConnection a(String url, a_2 timeouts) 
    		throws Throwable {
    	// 开启连接
    	URL u = new URL(url);
    	HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(u.openConnection());
        
        // 尝试添加PATCH方法到允许请求方法的数组中
        boolean isApache = false;
        String arrField = "methodTokens";
        Object arr = null;
        try {
        	// isApache is still false here, so the first attempt always reads methodTokens with
        	// the connection as target.
        	if (isApache) {
        		arr = f_2.a("HttpURLConnection", arrField);
        	} else {
        		arr = f_2.a(conn, arrField);
        	}
        } catch(Throwable e) {}
        // A null result, or one lost to a swallowed exception, switches to the name
        // PERMITTED_USER_METHODS with the class-name string as target; that choice also decides
        // where the new array is written.
        if (arr == null) {
        	isApache = true;
        	arrField = "PERMITTED_USER_METHODS";
        	try {
        		if (isApache) {
            		arr = f_2.a("HttpURLConnection", arrField);
            	} else {
            		arr = f_2.a(conn, arrField);
            	}
        	} catch(Throwable e) {}
        }
        // The array is copied one slot longer with PATCH last, so 7 methods become 8; the
        // write-back has no try around it, so a failure there reaches the caller.
        if (arr != null) {
        	String[] src = (String[]) arr;
        	String[] dest = new String[src.length + 1];
        	System.arraycopy(src, 0, dest, 0, src.length);
        	dest[src.length] = "PATCH";
        	if (isApache) {
        		f_2.a("HttpURLConnection", arrField, (Object) dest);
        	} else {
        		f_2.a((Object) conn, arrField, (Object) dest);
        	}
        }
        if(Build.VERSION.SDK_INT < 8) {
    		// This is a process-wide system property, so it affects every later connection.
    		System.setProperty("http.keepAlive", "false");
    	}
        
        if (conn instanceof HttpsURLConnection) {
        	// 使用自定义的证书信任管理器和严格的主机名校验
            X509HostnameVerifier verifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER; 

            HttpsURLConnection httpsCon = (HttpsURLConnection) conn;  
            SSLContext context = SSLContext.getInstance("TLS");  
            // The SSLContext is made per connection and set only on this HttpsURLConnection,
            // leaving the default socket factory unchanged.
            context.init(null, new TrustManager[] {
            		new b_3(null) }, new SecureRandom());  

            httpsCon.setSSLSocketFactory(context.getSocketFactory());
            httpsCon.setHostnameVerifier(verifier);
        }
        
        // 设置超时时间
        int connectTimeout = timeouts == null ? b_2.a : timeouts.b;
        if (connectTimeout > 0) {
        	conn.setConnectTimeout(connectTimeout);
        }
        int readTimeout = timeouts == null ? b_2.b : timeouts.a;
        if (readTimeout > 0) {
        	conn.setReadTimeout(readTimeout);
        }

    	return conn;
    }
    
    /**
     * 发送Get请求
     * 
     * @param url
     *            请求的url地址
     * @param handler
     *            响应事件处理回调
     * @throws Throwable
     *             所有异常都统一trow出去
     */
    public void a(String url, c_2 handler, a_2 timeouts) 
    		throws Throwable {
    	a(url, null, handler, timeouts);
    }
    
    /**
     * 发送Get请求
     * 
     * @param url
     *            请求的url地址
     * @param headers
     *            请求头数据，由{@link com.mob.tools.b.a_2}组装
     * @param handler
     *            响应事件处理回调
     * @throws Throwable
     *             所有异常都统一trow出去
     */
	public void a(String url, ArrayList<com.mob.tools.b.a_2<String>> headers,
			c_2 handler, a_2 timeouts) throws Throwable {
		long startTime = System.currentTimeMillis();
		com.mob.tools.b_2.a_5().b("rawGet: " + url);
		HttpURLConnection conn = a(url, timeouts);
		if (headers != null) {
			for (com.mob.tools.b.a_2<String> header : headers) {
				// setRequestProperty replaces an earlier value of the same name, so for duplicate
				// header names the last pair wins.
				conn.setRequestProperty(header.a_5, header.a);
			}
		}
		conn.connect();
		int code = conn.getResponseCode();
		// Only status 200 counts as success; any other code, even 201 or 204, takes the error
		// branch.
		if (code == HttpURLConnection.HTTP_OK) {
			try {
				if (handler != null) {
					// If the handler throws, the timing log is skipped.
					handler.onResponse(conn.getInputStream());
				}
			} finally {
				// The handler must read the stream inside onResponse, because the connection is
				// disconnected as soon as it returns or throws.
				conn.disconnect();
			}

		} else {
			StringBuilder es = new StringBuilder();
			InputStream errIn = conn.getErrorStream();
			try {
				if (errIn != null) {
					BufferedReader br = new BufferedReader(new InputStreamReader(
							errIn, Charset.forName("utf-8")));
					try {
						String line = br.readLine();
						while (line != null) {
							// Lines are joined with \n and no trailing newline, so error lines "x"
							// and "y" give "x\ny"; a null error stream leaves the text empty.
							if (es.length() > 0) {
								es.append('\n');
							}
							es.append(line);
							line = br.readLine();
						}
					} finally {
						br.close();
					}
				}
			} finally {
				conn.disconnect();
			}

			// The error text and numeric status go into a map, and the string that d_2().a_6 makes
			// from it becomes the Throwable's message.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("error", es.toString());
			map.put("status", code);
			throw new Throwable(new d_2().a_6(map));
		}
		com.mob.tools.b_2.a_5().b("use time: " + (System.currentTimeMillis() - startTime));
	}
    
    /**
     * 请求超时参数
     */
    public static class a_2 {
    	/** 读取超时 */
    	public int a;
    	/** 连接超时 */
    	public int b;
    }
    
    
}

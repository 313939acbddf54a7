package com.drasato.recite.key;

public class KeyTool {
	public static KeyTool instance;
	 static {
	        // Runs once when the class is initialized; if the library is missing,
	        // UnsatisfiedLinkError is thrown here.
	        System.loadLibrary("key");
	    }
	 private KeyTool(){}
	 
	 public static KeyTool getInstance(){
		 if(instance == null)
			 instance =new KeyTool(); 
		 return instance;
	 }
	 
	 
	    /**
	     * A native method that is implemented by the 'key' native library,
	     * which is packaged with this application.
	     */
	    public native String stringFromJNI();

	
}

/*
 * Resource kinds, each with a package-visible integer code from 1 to 9 in declaration order.
 */
package com.drasato.recite.model;

/**
 * 资源的类型
 * 
 */
public enum ResourceType {
     IMAGE(1),
     VOICE(2),
     VIDEO(3),     
     ZIP(4),
     DATABASE(5),
     CONFIGER(6),
     USER(7),
     TEACHERImage(8),
     PicStory(9);


     int type;

	ResourceType(int type) {
		this.type =type;
	}

}

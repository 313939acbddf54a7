/*
 * Serializable holder for one AuthorModel, which is null until setAuthor runs.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class TeacherDataModel implements Serializable{
     AuthorModel author;

     public AuthorModel getAuthor() {
          return author;
     }

     public void setAuthor(AuthorModel author) {
          this.author = author;
     }
}

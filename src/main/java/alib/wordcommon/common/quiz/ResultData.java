/*
 * Parcelable value that carries one quiz answer into QuizResultActivity: an int result, the item,
 * the question, the user's answer and the correct answer.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.model.CategoryItem;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultData implements Parcelable {

  public int result;

  public CategoryItem item;

  public String question;
  public String userAnswer;
  public String correctAnswer;

  public ResultData(int result, CategoryItem item, String question, String userAnswer, String correctAnswer) {
    this.result = result;
    this.item = item;
    this.question = question;
    this.userAnswer = userAnswer;
    this.correctAnswer = correctAnswer;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written in exactly the order readFromParcel reads them, so changing one side
    // without the other corrupts the read.
    dest.writeInt(result);
    // writeValue stores the item's type with it, which is why readValue is given CategoryItem's
    // class loader to rebuild it.
    dest.writeValue(item);
    dest.writeString(question);
    dest.writeString(userAnswer);
    dest.writeString(correctAnswer);
  }

  private void readFromParcel(Parcel in) {
    this.result = in.readInt();
    this.item = (CategoryItem) in.readValue(CategoryItem.class.getClassLoader());
    this.question = in.readString();
    this.userAnswer = in.readString();
    this.correctAnswer = in.readString();
  }

  public ResultData(Parcel in) {
    readFromParcel(in);
  }


  /**
   * Static field Android uses to rebuild single instances and arrays from a Parcel.
   */
  public static final Creator CREATOR = new Creator() {

    @Override
    public ResultData createFromParcel(Parcel source) {
      return new ResultData(source);
    }

    @Override
    public ResultData[] newArray(int size) {
      return new ResultData[size];
    }
  };

}

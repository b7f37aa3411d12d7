/*
 * Carries one quiz result across Android Parcels: the result type, current category, text, title,
 * a flag and a list of related categories. writeToParcel and readFromParcel must handle the fields
 * in the same order: flag, type ordinal, category, text, source, title, then the category list.
 * CREATOR rebuilds an instance through the Parcel constructor.
 */
package lib.wordbit.quiz.result3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.data.CategoryItem2;
import lib.wordbit.quiz.model.QuizResultType;

public class ResultData implements Parcelable {
    private QuizResultType type;
    private CategoryItem2 category;
    private String text;
    /**
     * Defaults to "local"; it is written to and read from the parcel but has no accessor here.
     */
    private String source = "local";
    private String title;
    /**
     * Stored as 1 or 0 by setFlag so it can be written as an int.
     */
    private int flag = 0;
    /**
     * Starts empty so readFromParcel has a list to fill; the main constructor replaces it with the
     * caller's list.
     */
    protected List<CategoryItem2> categories = new ArrayList<>();
    
    public ResultData(Parcel source) {
        this.readFromParcel(source);
    }
    public ResultData(QuizResultType type, CategoryItem2 category, String text, String title, List<CategoryItem2> categories) {
        this.type = type;
        this.category = category;
        this.text = text;
        this.title = title;
        this.categories = categories;
    }

    public CategoryItem2 getCategory() {
        return category;
    }

    public String getText() {
        // Null and empty text both come back as "", so callers never get null.
        if(TextUtils.isEmpty(text))
            return "";

        return text;
    }

    public String getTitle() {
        return title;
    }

    public List<CategoryItem2> getCategories() {
        return categories;
    }

    public void setFlag(boolean flag) {
        if(flag)
            this.flag = 1;
        else
            this.flag = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flag);
        // Only the ordinal is stored, so reordering QuizResultType constants changes which type an
        // existing parcel decodes to.
        dest.writeInt(this.type.ordinal());
        dest.writeValue(this.category);
        dest.writeString(this.text);
        dest.writeString(this.source);
        dest.writeString(this.title);
        // Written in CategoryItem2's typed-list format; it must be read back with
        // CategoryItem2.CREATOR.
        dest.writeTypedList(categories);
    }

    public static final Creator CREATOR = new Creator() {

        public ResultData create(Parcel source) {
            return new ResultData(source);
        }

        public ResultData[] createArray(int size) {
            return new ResultData[size];
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return this.create(source);
        }
    };

    private void readFromParcel(Parcel source) {
        //read
        this.flag = source.readInt();
        // An ordinal of 2 in the parcel maps back to the third constant of values(), mirroring
        // what writeToParcel stored.
        this.type = QuizResultType.values()[source.readInt()];
        this.category = (CategoryItem2) source.readValue(CategoryItem2.class.getClassLoader());
        this.text = source.readString();
        this.source = source.readString();
        this.title = source.readString();
        source.readTypedList(categories, CategoryItem2.CREATOR);
    }
}

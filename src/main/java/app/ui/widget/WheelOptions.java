/*
 * Drives four wheel pickers found in one view as option columns. The constructor looks the wheels
 * up by id, and each setter afterwards pushes one style or state value to all four, so the view
 * must contain every wheel before those calls. setNPicker loads up to four separate item lists,
 * sizes the first column by which later lists exist and hides each column whose list is null.
 * getCurrentItems reads back four selected indices, clamping the second and third against the
 * nested group lists when those public fields are filled.
 */
package app.ui.widget;

import android.graphics.Typeface;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.evrivik.lhxd.R;

import java.util.List;

public class WheelOptions<T> {
    public View view;
    /**
     * Columns one to four, taken from the view in the constructor; most methods call all four
     * without null checks.
     */
    public WheelView options1Wheel, options2Wheel, options3Wheel, options4Wheel;
    public List<T> options1Items;
    public List<T> options2Items;
    public List<T> options3Items;
    public List<T> options4Items;
    /**
     * Read only by getCurrentItems to clamp indices: options2Groups is indexed by first-column
     * position, options3Groups by first then second position.
     */
    public List<List<T>> options2Groups;
    public List<List<List<T>>> options3Groups;
    /**
     * Hold the last values passed to the matching setters; nothing else in this class reads them.
     */
    public int textColorOut;
    public int textColorCenter;
    public int dividerColor;
    public WheelView.DividerType dividerType;
    /**
     * This default reaches the wheels only when setLineSpacingMultiplier is called; the
     * constructor does not apply it.
     */
    public float lineSpacingMultiplier = 1.6F;

    /**
     * Each style setter stores its value, then applies it to all four wheels, hidden columns
     * included.
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        options1Wheel.setDividerColor(this.dividerColor);
        options2Wheel.setDividerColor(this.dividerColor);
        options3Wheel.setDividerColor(this.dividerColor);
        options4Wheel.setDividerColor(this.dividerColor);

    }

    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        options1Wheel.setDividerType(this.dividerType);
        options2Wheel.setDividerType(this.dividerType);
        options3Wheel.setDividerType(this.dividerType);
        options4Wheel.setDividerType(this.dividerType);

    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        options1Wheel.setLineSpacingMultiplier(this.lineSpacingMultiplier);
        options2Wheel.setLineSpacingMultiplier(this.lineSpacingMultiplier);
        options3Wheel.setLineSpacingMultiplier(this.lineSpacingMultiplier);
        options4Wheel.setLineSpacingMultiplier(this.lineSpacingMultiplier);

    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        options1Wheel.setTextColorCenter(this.textColorCenter);
        options2Wheel.setTextColorCenter(this.textColorCenter);
        options3Wheel.setTextColorCenter(this.textColorCenter);
        options4Wheel.setTextColorCenter(this.textColorCenter);

    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        options1Wheel.setTextColorOut(this.textColorOut);
        options2Wheel.setTextColorOut(this.textColorOut);
        options3Wheel.setTextColorOut(this.textColorOut);
        options4Wheel.setTextColorOut(this.textColorOut);

    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public WheelOptions(View view, Boolean isOptions) {
        super();
        isOptions.booleanValue();
        this.view = view;

        // The view must hold wheels under all four ids, because the setters below call every one
        // of them.
        options1Wheel = view.findViewById(R.id.options1);
        options2Wheel = view.findViewById(R.id.options2);
        options3Wheel = view.findViewById(R.id.options3);
        options4Wheel = view.findViewById(R.id.options4);

    }

    public void isCenterLabel(Boolean isCenterLabel) {
        options1Wheel.isCenterLabel(isCenterLabel);
        options2Wheel.isCenterLabel(isCenterLabel);
        options3Wheel.isCenterLabel(isCenterLabel);
        options4Wheel.isCenterLabel(isCenterLabel);

    }

    /**
     * 设置选项的单位
     *
     * @param label1
     * @param label2
     * @param label3
     * @param label4
     */
    public void setLabels(String label1, String label2, String label3,
                          String label4) {
        // A null label leaves that wheel's current label unchanged.
        if (label1 != null) {
            options1Wheel.setLabel(label1);
        }

        if (label2 != null) {
            options2Wheel.setLabel(label2);
        }

        if (label3 != null) {
            options3Wheel.setLabel(label3);
        }
        if (label4 != null) {
            options4Wheel.setLabel(label4);
        }
    }

    /**
     * 设置显示条目
     *
     * @param optionsItems  一级显示条目
     * @param optionsItems2 二级显示条目
     * @param optionsItems3 三级显示条目
     * @param optionsItems4 四级显示条目
     */
    public void setNPicker(List<T> optionsItems,
                           List<T> optionsItems2, List<T> optionsItems3, List<T> optionsItems4) {
        // 选项1
        options1Items = optionsItems;
        // 选项2
        options2Items = optionsItems2;
        // 选项3
        options3Items = optionsItems3;
        // 选项4
        options4Items = optionsItems4;

        // 第一列的显示长度取决于后续列是否存在
        int len;
        // Only the second and third lists decide the length: one list gives 12, lists for columns
        // one and two with a null third give 8, and a non-null third gives 4 whatever the fourth
        // is.
        if (this.options2Items == null)
            len = 12;
        else if(this.options3Items == null)
            len = 8;
        else
            len = 4;

        options1Wheel.setAdapter(new ArrayWheelAdapter<>(options1Items, len));// 设置显示数据
        options1Wheel.setCurrentItem(0);// 初始化时显示的数据

        if (options2Items != null) {
            options2Wheel.setAdapter(new ArrayWheelAdapter<>(options2Items));
        }
        // Set to the index just put on the first wheel, whether or not the second wheel got a new
        // adapter.
        options2Wheel.setCurrentItem(options1Wheel.getCurrentItem());

        if (options3Items != null) {
            options3Wheel.setAdapter(new ArrayWheelAdapter<>(options3Items));
        }
        if (options4Items != null) {
            options4Wheel.setAdapter(new ArrayWheelAdapter<>(options4Items));
        }
        // The third wheel keeps its own current index, and the fourth is not repositioned here.
        options3Wheel.setCurrentItem(options3Wheel.getCurrentItem());

        // Every wheel is flagged as an option wheel, even those about to be hidden.
        options1Wheel.setIsOptions(true);
        options2Wheel.setIsOptions(true);
        options3Wheel.setIsOptions(true);
        options4Wheel.setIsOptions(true);


        // GONE removes a column with a null list from layout, so the visible wheels take its
        // space.
        if (this.options2Items == null)
            options2Wheel.setVisibility(View.GONE);
        else
            options2Wheel.setVisibility(View.VISIBLE);

        if (this.options3Items == null)
            options3Wheel.setVisibility(View.GONE);
        else
            options3Wheel.setVisibility(View.VISIBLE);

        if (this.options4Items == null)
            options4Wheel.setVisibility(View.GONE);
        else
            options4Wheel.setVisibility(View.VISIBLE);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1Index
     * @param option2Index
     * @param option3Index
     * @param option4Index
     */
    public void setCurrentItems(int option1Index, int option2Index,
                                int option3Index, int option4Index) {

        // Indices are passed to each wheel as given, with no range check here.
        options1Wheel.setCurrentItem(option1Index);
        options2Wheel.setCurrentItem(option2Index);
        options3Wheel.setCurrentItem(option3Index);

        options4Wheel.setCurrentItem(option4Index);
    }

    /**
     * 返回当前选中的结果对应的位置数组，依次为四列的索引
     *
     * @return
     */
    public int[] getCurrentItems() {
        // Always four entries; a hidden column still reports its wheel's index.
        int[] currentItems = new int[4];
        currentItems[0] = options1Wheel.getCurrentItem();

        // A second-wheel index past the end of the group for the chosen first index falls back to
        // 0: with a group of 3 items, a reported 5 exceeds 2 and becomes 0, while 1 is kept. A
        // null or empty options2Groups passes the raw index through.
        if (options2Groups != null && options2Groups.size() > 0) {
            currentItems[1] = options2Wheel.getCurrentItem() > options2Groups
                    .get(currentItems[0]).size() - 1 ? 0 : options2Wheel
                    .getCurrentItem();
        } else {
            currentItems[1] = options2Wheel.getCurrentItem();
        }

        // Same clamp for the third column, using the group found by both earlier indices, so those
        // indices must be valid positions in options3Groups.
        if (options3Groups != null && options3Groups.size() > 0) {
            currentItems[2] = options3Wheel.getCurrentItem() > (options3Groups
                    .get(currentItems[0]).get(currentItems[1]).size() - 1) ? 0
                    : options3Wheel
                    .getCurrentItem();
        } else {
            currentItems[2] = options3Wheel.getCurrentItem();
        }
        // The fourth column is never clamped.
        currentItems[3] =  options4Wheel.getCurrentItem();

        return currentItems;
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        options1Wheel.setCyclic(cyclic);
        options2Wheel.setCyclic(cyclic);
        options3Wheel.setCyclic(cyclic);
        options4Wheel.setCyclic(cyclic);

    }
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3, boolean cyclic4) {
        options1Wheel.setCyclic(cyclic1);
        options2Wheel.setCyclic(cyclic2);
        options3Wheel.setCyclic(cyclic3);
        options4Wheel.setCyclic(cyclic4);

    }

    /**
     * 设置字体大小
     *
     * @param textSize
     */

    public void setTextContentSize(int textSize) {
        options1Wheel.setTextSize(textSize);
        options2Wheel.setTextSize(textSize);
        options3Wheel.setTextSize(textSize);
        options4Wheel.setTextSize(textSize);
    }

    public void setTypeface(Typeface font) {
        options1Wheel.setTypeface(font);
        options2Wheel.setTypeface(font);
        options3Wheel.setTypeface(font);
        options4Wheel.setTypeface(font);
    }
}

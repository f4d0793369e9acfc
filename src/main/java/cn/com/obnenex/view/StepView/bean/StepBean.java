/*
 * Holds one step of a step bar: a label fixed at construction and a state that callers compare
 * against the three constants and may change later.
 */
package cn.com.obnenex.view.StepView.bean;

/**
 * 类说明：步骤条中的一步，name 为步骤文字，state 为 STEP_COMPLETED 已完成、STEP_CURRENT 进行中、
 * STEP_UNDO 未到达
 */
public class StepBean {

    public static final int STEP_UNDO = -1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;

    private String name;
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

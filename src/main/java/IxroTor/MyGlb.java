package IxroTor;

// Application-wide constants
public class MyGlb {

 // timer that drives SequentialExecutorHandler.RunNext (MainFrm.TimerObj)
 public static final int TIM_SEQUEXECTIME = 1;
}

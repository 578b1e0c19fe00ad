package oracle.bm.util.ui;

public class IconicButton
{
}

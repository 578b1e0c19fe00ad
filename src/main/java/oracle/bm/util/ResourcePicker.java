package oracle.bm.util;

public class ResourcePicker
{
}

package unnamed;

/**
 * 通用列表关卡
 */
public class ListCustomsPassLoader<T> extends CustomsPassLoader<T> {

}

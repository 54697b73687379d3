package unnamed;

public interface GeneralCallback extends ResultCallback {
}

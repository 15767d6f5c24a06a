package i7;

public interface b0_2 {
}

package cn.jj.service.data.match;

public class RoundInfo {
}

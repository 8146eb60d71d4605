-- video site: reads the stream sources of a play page
site = {}

function site.parse(page, body, target)
  local info = body:match('<div id="player"([^>]*)>')
  if info == nil then
    return nil
  end
  local duration = tonumber(info:match('data%-duration="(%d+)"')) or 0
  local points = {}
  local titleEnd = info:match('data%-title%-end="(%d+)"')
  local tailStart = info:match('data%-tail%-start="(%d+)"')
  if titleEnd then
    points[#points + 1] = '{"type": "title", "time": ' .. titleEnd .. ', "info": "片头"}'
  end
  if tailStart then
    points[#points + 1] = '{"type": "tail", "time": ' .. tailStart .. ', "info": "片尾"}'
  end
  local urls = {}
  for bittype, bitrate, src in body:gmatch('<source data%-bittype="(%w+)" data%-bitrate="(%d+)" src="([^"]+)"') do
    if target == nil or target == bittype then
      urls[#urls + 1] = string.format('{"bittype": "%s", "bitrate": %s, "duration": %d, "isList": false, '
          .. '"dullist": [{"url": "%s", "duration": %d, "index": 0, "size": 0}]}', bittype, bitrate, duration, src, duration)
    end
  end
  if #urls == 0 then
    return nil
  end
  return string.format('[{"page": "%s", "curext": "m3u8", "http_agent": 1, "duration": %d, "HEAD": {"Referer": "%s"}, '
      .. '"points": [%s], "urllist": [%s]}]', page, duration, page, table.concat(points, ", "), table.concat(urls, ", "))
end

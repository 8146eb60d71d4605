-- entrance: main(url) parses a page, getFinalResult() hands the result over
local result = "[]"
local version = ""
local device = ""

function g_setVersion(v)
  version = v
end

function g_setDevice(d)
  device = d
end

function main(url)
  local page = url:gsub("#.*$", "")
  local target = url:match("#targetBittype=(%w+)")
  local http = luajava.newInstance("com.quadarix.middleware.urlAgent.luaModule.LuaHttpLib")
  local resp = http:getResponse(page)
  local status = resp and http:getStatus(resp) or 0
  if status ~= 200 then
    result = "err#errno:0104#errmsg:page answered " .. status
    return result
  end
  local parsed = site.parse(page, http:getContent(resp), target)
  if parsed == nil then
    result = "err#errno:0106#errmsg:no stream in page"
  else
    result = parsed
  end
  return result
end

function getFinalResult()
  return result
end

function get_params_for_sohu(url)
  return "err#errno:0106#errmsg:not supported"
end
